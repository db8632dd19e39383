/*
 * Upload progress callback that stores the byte count in its PictureUploadTask and publishes it as
 * a percent, so 50000 of 200000 bytes gives 25.
 */
package com.prinero.app.service;

import com.prinero.app.api.ProgressListener;

final class UploadProgressListener implements ProgressListener {

    final PictureUploadTask uploadTask;

    UploadProgressListener(PictureUploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    public final void onProgress(long progress) {
        uploadTask.uploadedBytes = progress;

        uploadTask.reportProgress(new Integer[]{(int) ((float) progress / uploadTask.totalBytes * 100.0F)});
    }
}
