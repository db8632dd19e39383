package com.prinero.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.ImageView;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.stub.server.ApiServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TprofileScratchTest {
    static void waitFor(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
    @Test
    public void me() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.prinero.app.TestSupport.startServer();
        com.prinero.app.TestSupport.login("me@example.com", "pw");
        ApiClient2 client = ApiClient2.getInstance(app);
        client.updateProfile("Nick", "1990-02-03", "1");
        com.prinero.app.TestSupport.bindable(com.prinero.app.yaxim.client.service.XMPPService.class);
        Activity sliding = Robolectric.buildActivity(SlidingNewActivity.class).setup().get();
        waitFor(() -> MeActivity.instance != null && MeActivity.instance.profile != null);
        MeActivity me = MeActivity.instance;
        System.out.println("home=" + HomeActivity.instance + " me=" + me + " parent=" + me.getParent());
        me.findViewById(R.id.image).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(0);
        System.out.println("next from app " + shadowOf(app).peekNextStartedActivity());
        Intent cam = shadowOf(app).getNextStartedActivity();
        System.out.println("cam=" + cam);
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(1000, 1000, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", new File(out.getPath()));
        shadowOf(me).receiveResult(cam, -1, null);
        Intent crop = shadowOf(app).getNextStartedActivity();
        System.out.println("crop=" + crop + " " + crop.getExtras());
        CropImageActivity ca = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ca.findViewById(R.id.butn_right).performClick();
        com.prinero.app.TestSupport.waitFor(() -> ca.isFinishing());
        System.out.println("toast=" + ShadowToast.getTextOfLatestToast() + " result=" + shadowOf(ca).getResultCode() + " " + shadowOf(ca).getResultIntent().getExtras());
        shadowOf(me).receiveResult(crop, shadowOf(ca).getResultCode(), shadowOf(ca).getResultIntent());
        com.prinero.app.TestSupport.waitFor(() -> ((ImageView) me.findViewById(R.id.image)).getDrawable() != null);
        System.out.println("home drawable " + HomeActivity.instance.leftImage.getDrawable()+ " me profile " + GlobalApplication.profile.getSignature());
    }
}
