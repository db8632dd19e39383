package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.Order;

/**
 * Sends params[0] as an Order to forgetFriend and stores the reply in result.
 */
public final class FriendForgetTask extends BaseTask<Object> {

    private Context context;
    private ApiClient2 helper;

    public FriendForgetTask(Context context, TaskCallback callback) {
        super(callback);
        this.context = context;
    }

    @Override
    protected final Boolean doWork(Object... params) {
        boolean success = false;
        try {
            // The client is fetched on the first run only; a failure there is caught like any
            // other.
            if (helper == null) helper = ApiClient2
                    .getInstance(context);
            // A null params[0] passes the cast unchanged; a non-Order throws ClassCastException
            // and ends in error.
            result = helper.forgetFriend((Order) params[0]);
            // Reached only when forgetFriend returns without throwing; any exception leaves success
            // false and sets error.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return success;
    }

}
