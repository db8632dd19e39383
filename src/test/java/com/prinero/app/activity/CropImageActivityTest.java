package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.util.ActivityNavigator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void aPictureSmallerThanTheUploadSizeIsRefusedAndNotUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.startServer();
        TestSupport.login("crop@example.com", "pw");
        File small = File.createTempFile("small", ".jpg");
        // A 500x500 picture is below the upload size, so saving it must be refused.
        ImageIO.write(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB), "jpg", small);

        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCropImage(me, 1, small.getPath(), "2");
        // The helper only starts the cropper through the host activity; Robolectric does not
        // launch it, so the test builds it from the started intent.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        cropper.findViewById(R.id.butn_right).performClick();
        assertEquals(app.getString(R.string.crop_image_toosmall), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the cropper open.
        assertFalse(cropper.isFinishing());
        // the save button works again, to save a larger crop
        assertTrue(cropper.findViewById(R.id.butn_right).isEnabled());
        // The server's profile still has an empty signature, which is how this test shows that no
        // upload arrived.
        assertEquals("", ApiClient2.getInstance(app).fetchMyProfile().getSignature());
    }

    @Test
    public void theChosenBoxIsShadedAroundWithinTheWholeView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = File.createTempFile("picture", ".jpg");
        // A 300x200 picture, so the view is not square.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCropImage(me, 1, picture.getPath(), "2");
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The crop view is the first child placed into the image container.
        View cropView = ((ViewGroup) cropper.findViewById(R.id.image)).getChildAt(0);

        // the shade is the one filled rectangle; the frame is stroked
        final List<RectF> shaded = new ArrayList<RectF>();
        // This canvas records every filled rectangle and still draws it, so the view's own drawing
        // runs unchanged.
        Canvas canvas = new Canvas(Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                if (paint.getStyle() == Paint.Style.FILL) shaded.add(new RectF(rect));
                super.drawRect(rect, paint);
            }

            @Override
            public void drawRect(Rect rect, Paint paint) {
                // The int overload goes through the float one, so a fill drawn either way is
                // recorded exactly once.
                drawRect(new RectF(rect), paint);
            }
        };
        // The view draws into an offscreen bitmap of its own size.
        cropView.draw(canvas);
        Rect view = new Rect();
        cropView.getDrawingRect(view);
        // Exactly one fill is drawn, and it covers the whole drawing rect of the view.
        assertEquals(1, shaded.size());
        assertEquals(new RectF(view), shaded.get(0));
    }
}
