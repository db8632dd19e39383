/*
 * Handles the save button: it disables the button, checks external storage, creates a temp file
 * and, when cropping is allowed, rejects crop boxes smaller than the upload size before starting
 * CropImageSaveTask. Each early exit re-enables the button; once the task starts, the task
 * re-enables it.
 */
package com.prinero.app.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.prinero.app.R;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.FileUtils;

final class CropImageSaveListener implements android.view.View.OnClickListener
{
    final CropImageActivity activity;

    CropImageSaveListener(CropImageActivity a)
    {
        activity = a;
    }

    public final void onClick(View v)
    {
        activity.rightButton.setEnabled(false);
        if (!FileUtils.isSdcardMounted())
        {
            AppUtils.showToastResId(activity, R.string.sdcard_not_available_image);
            activity.rightButton.setEnabled(true);
        } else
        {
            // A null file means no temp file could be made; the button is re-enabled and nothing
            // else happens.
            activity.cropFile = FileUtils.createTempImageFile();
            if (activity.cropFile != null)
            {
                if (activity.cropAllowed)
                {
                    Rect r = activity.cropHelper.cropBox.getCropRectInt();
                    int width = r.width();
                    int height = r.height();
                    AppUtils.logInfo((new StringBuilder("Crop Rect")).append(r).append(" width=")
                            .append(width).append(" height=").append(height));
                    // Both sides must reach uploadSize; with uploadSize 200, a 300×150 box is
                    // rejected because its height is too small.
                    if (width < activity.uploadSize || height < activity.uploadSize)
                    {
                        Toast.makeText(activity, R.string.crop_image_toosmall, Toast.LENGTH_SHORT).show();
                        activity.rightButton.setEnabled(true);
                        return;
                    }
                }
                (new CropImageSaveTask(this)).execute(new Void[0]);
            } else
            {
                activity.rightButton.setEnabled(true);
            }
        }
    }
}
