/*
 * Loads a page of likes through ApiClient2.fetchLikes and stores the reply in result. It returns
 * false, with error set, on any exception.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class LikesLoadTask extends BaseTask<Object> {

    private Context context;
    private ApiClient2 helper;

    public LikesLoadTask(Context context, TaskCallback callback) {
        super(callback);
        this.context = context;
    }

    @Override
    protected final Boolean doWork(Object... params) {
        boolean success = false;
        try {
            // The page is parsed before the client lookup, so bad input fails without the client
            // being created.
            int page = Integer.parseInt(params[0].toString());

            // Once set, helper is reused by later doWork calls on the same task instance.
            if (helper == null) helper = ApiClient2
                    .getInstance(context);
            // result is reassigned only if fetchLikes returns without throwing.
            result = helper.fetchLikes(page);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return success;
    }

}
