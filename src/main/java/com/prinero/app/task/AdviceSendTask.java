/*
 * Sends an email address and a comment through ApiClient2.sendAdvice. doWork returns that call's
 * own boolean and never sets result, so a failure is either a false reply or a caught exception
 * stored in error.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class AdviceSendTask extends BaseTask<Object> {

    private Context context;
    private ApiClient2 helper;

    public AdviceSendTask(Context context) {
        // Passes null as the callback to BaseTask.
        super(null);
        this.context = context;
    }

    @Override
    protected final Boolean doWork(Object... params) {
        boolean success = false;
        try {
            if (helper == null) helper = ApiClient2
                    .getInstance(context);
            String email = (String) params[0];
            String comment = (String) params[1];

            success = helper.sendAdvice(email, comment);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return success;
    }

}
