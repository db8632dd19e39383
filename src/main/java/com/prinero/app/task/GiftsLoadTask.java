/*
 * Loads a page of gifts with ApiClient2.fetchGifts and keeps the reply in result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class GiftsLoadTask extends BaseTask<Object> {

    private Context context;
    private ApiClient2 helper;

    public GiftsLoadTask(Context context, TaskCallback callback) {
        super(callback);
        this.context = context;
    }

    @Override
    protected final Boolean doWork(Object... params) {
        boolean success = false;
        try {

            // The client is fetched before the page is parsed, so it is created even when the page
            // turns out to be invalid.
            if (helper == null) helper = ApiClient2
                    .getInstance(context);
            int page = Integer.parseInt(params[0].toString());
            result = helper.fetchGifts(page);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return success;
    }
}
