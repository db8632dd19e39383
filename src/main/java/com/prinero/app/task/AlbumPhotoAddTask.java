/*
 * Adds an album photo by name through ApiClient2.addAlbumPhoto and stores the reply in the
 * inherited result field.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class AlbumPhotoAddTask extends BaseTask<Object> {

    private Context context;
    private ApiClient2 helper;

    public AlbumPhotoAddTask(Context context, TaskCallback callback) {
        super(callback);
        this.context = context;
    }

    @Override
    protected final Boolean doWork(Object... params) {
        // This lookup sits outside the try, so an exception from getInstance leaves doWork instead
        // of being stored in error.
        if (helper == null) helper = ApiClient2
                .getInstance(context);
        boolean success = false;
        try {
            String name = (String) params[0];
            result = helper.addAlbumPhoto(name);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return success;
    }

}
