/*
 * Loads menu data from ApiClient2.fetchMenu, ignoring params, and stores the reply in result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class MenuLoadTask extends BaseTask<Object> {

    private Context context;
    private ApiClient2 helper;

    public MenuLoadTask(Context context, TaskCallback callback) {
        super(callback);
        this.context = context;
    }

    @Override
    protected final Boolean doWork(Object... params) {
        boolean success = false;
        try {
            if (helper == null) helper = ApiClient2
                    .getInstance(context);
            result = helper.fetchMenu();
            // success is set only after fetchMenu returns, so any exception there makes the task
            // return false with error holding it.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return success;
    }

}
