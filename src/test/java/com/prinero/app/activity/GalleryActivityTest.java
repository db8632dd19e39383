package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.stub.server.ApiServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void anotherUsersPhotoIsReportedAfterConfirming() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        String owner = TestSupport.login("owner@example.com", "pw").getName();
        File picture = File.createTempFile("album", ".jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The photo is uploaded and read back as the owner, before the viewer signs in.
        ApiClient2.getInstance(app).uploadAlbumPhoto(picture.getPath(), "2");
        ArrayList photos = ApiClient2.getInstance(app).fetchMyProfile().getPhotos();
        // The viewer signs in last, so the gallery shows a photo that belongs to someone else.
        String viewer = TestSupport.login("viewer@example.com", "pw").getName();

        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openGallery(card, photos, 0, ActivitySource.EncounterUtils);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // "1/1" means the first of one photo, and it is shown only once the gallery has loaded.
        TestSupport.waitFor(() -> "1/1".equals(((TextView) gallery.findViewById(R.id.Current)).getText().toString()));
        // On another user's photo, the delete button reports it after asking for confirmation.
        gallery.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.gallery_reportinfo), ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.butnConfirm).performClick();
        TestSupport.waitFor(() -> app.getString(R.string.gallery_reportsucc).equals(ShadowToast.getTextOfLatestToast()));
        // The server records each report as viewer, owner and photo thumb, separated by spaces.
        assertEquals(viewer + " " + owner + " " + ((com.prinero.app.model.Photo) photos.get(0)).getThumb(), ApiServer.last.reports.get(0));
    }
}
