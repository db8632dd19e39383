package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.UserProfile3;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The first-profile form: avatar from the gallery through crop, sex, star sign, nickname; checked, then uploaded. */
@RunWith(RobolectricTestRunner.class)
public class InitialSetActivityTest {

    @Test
    public void refusesEmptyNicknameThenUploadsAndOpensMain() throws Exception {
        TestSupport.startServer();
        TestSupport.login("new@example.com", "pw");
        // The picture flow needs an SD card, so external storage is reported as mounted before the
        // form is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InitialSetActivity form = Robolectric.buildActivity(InitialSetActivity.class).setup().get();

        File photo = new File(form.getFilesDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // These bytes are never decoded. The crop screen is not run here; its result only names
        // this file.
        out.write(new byte[] { 9, 8, 7, 6 });
        out.close();
        form.findViewById(R.id.initalset_imgavatar).performClick();
        // Item 1 of the avatar dialog is the gallery. Item 0, used in the camera test, is the
        // camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertTrue(TestSupport.opens(crop, CropImageActivity.class));
        // The crop result hands back a file path under EXTRA_CROP_IMAGE, not image data.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("EXTRA_CROP_IMAGE", photo.getPath()));
        // Drops the starts from the picture flow, so the null check after the refused submit sees
        // only what that click started.
        shadowOf(form).clearNextStartedActivities();

        form.findViewById(R.id.butnMale).performClick();
        assertEquals(form.getString(R.string.initialset_sexinfo), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.butnCancel).performClick();
        form.findViewById(R.id.butnContellation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();

        // The nickname is still empty here, so the form must show the nickname warning and open
        // nothing.
        form.findViewById(R.id.ok).performClick();
        assertEquals(form.getString(R.string.initialset_nickname), dialogText());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.nick)).setText("Lan");
        form.findViewById(R.id.ok).performClick();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), SlidingNewActivity.class));
        UserProfile3 profile = ApiClient2.getInstance(form).fetchMyProfile();
        assertEquals("Lan", profile.getNickname());
        // A non-empty signature shows that the cropped avatar reached the server along with the
        // nickname.
        assertFalse(profile.getSignature().isEmpty());
    }

    @Test
    public void cancelledCameraOpensNoCrop() throws Exception {
        TestSupport.startServer();
        TestSupport.login("camera@example.com", "pw");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InitialSetActivity form = Robolectric.buildActivity(InitialSetActivity.class).setup().get();
        form.findViewById(R.id.initalset_imgavatar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // A cancelled camera returns no data, and no crop screen may follow.
        shadowOf(form).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(form).getNextStartedActivityForResult());
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString();
    }
}
