package com.prinero.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.stub.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TprofileSmokeTest {
    static void p(Object o) { System.out.println("SMOKE " + o); }
    static void drain(Application app) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) p("  started " + i + " " + i.getExtras());
    }
    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.startServer();
        TestSupport.login("pl@example.com", "pw");
        GlobalApplication.profile = null;
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try { Thread.sleep(size / 16); } catch (InterruptedException e) { }
                return size;
            }
        });
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        TestSupport.waitFor(() -> me.profile != null);
        android.view.View speak = me.findViewById(R.id.butn_speak);
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        Thread.sleep(5500);
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 1, 0, 0, 0));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        p("toast " + ShadowToast.getTextOfLatestToast());
        me.findViewById(R.id.audio).performClick();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        p("local playing=" + me.player.playing + " toast " + ShadowToast.getTextOfLatestToast());
        me.findViewById(R.id.audio).performClick();
        p("stopped playing=" + me.player.playing);
        ShadowToast.reset();
        MeActivity me2 = Robolectric.buildActivity(MeActivity.class).setup().get();
        TestSupport.waitFor(() -> me2.profile != null);
        p("audio visible " + me2.findViewById(R.id.audio).getVisibility() + " len " + ((TextView) me2.findViewById(R.id.length)).getText());
        me2.findViewById(R.id.audio).performClick();
        for (int i = 0; i < 30; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
        p("remote playing=" + me2.player.playing + " toast " + ShadowToast.getTextOfLatestToast());
    }
    public void smokeX() throws Exception {}
    public void smoke() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.startServer();
        TestSupport.login("sm@example.com", "pw");
        GlobalApplication.profile = null;
        ApiClient2 client = ApiClient2.getInstance(app);
        client.updateProfile("Sm", "1990-02-03", "1");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        TestSupport.waitFor(() -> me.profile != null);
        LinearLayout share = me.findViewById(R.id.layoutShare);
        p("share buttons " + share.getChildCount());
        for (int i = 0; i < share.getChildCount(); i++) {
            try {
                share.getChildAt(i).performClick();
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                p("share " + i + " toast=" + ShadowToast.getTextOfLatestToast() + " shares=" + ApiServer.last.toString());
                drain(app);
            } catch (Throwable t) { p("share " + i + " threw " + t); t.printStackTrace(); }
        }
        for (int id : new int[] {R.id.charm, R.id.fate, R.id.game}) {
            try { me.findViewById(id).performClick(); p("clicked " + app.getResources().getResourceEntryName(id)); drain(app); } catch (Throwable t) { p("threw " + t); t.printStackTrace(); }
        }
        try {
            me.findViewById(R.id.audio).performClick(); p("audio click ok");
        } catch (Throwable t) { p("audio threw " + t); t.printStackTrace(); }
        // set profile extras
        try {
            GlobalApplication.profile = client.fetchMyProfile();
            SetProfileActivity sp = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
            sp.findViewById(R.id.layout_sex).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            p("sex dialog " + ((TextView) d.findViewById(R.id.tvContent)).getText());
            d.dismiss();
            sp.findViewById(R.id.layout_birthday).performClick();
            d = ShadowDialog.getLatestDialog();
            p("birthday dialog " + d);
            d.findViewById(R.id.butnConfirm).performClick();
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            p("birthday toast " + ShadowToast.getTextOfLatestToast() + " server " + client.fetchMyProfile().getBirthday());
            ShadowToast.reset();
            sp.findViewById(R.id.blessing).performClick();
            d = ShadowDialog.getLatestDialog();
            p("bless dialog " + ((TextView) d.findViewById(R.id.tvContent)).getText());
            d.findViewById(R.id.butnConfirm).performClick();
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            p("bless toast " + ShadowToast.getTextOfLatestToast() + " server " + client.fetchMyProfile().getWebsite());
        } catch (Throwable t) { p("setprofile threw " + t); t.printStackTrace(); }
        try {
            Intent w = new Intent(app, WebpageActivity.class).putExtra("EXTRA_URL", AppConfigUrl());
            WebpageActivity wa = Robolectric.buildActivity(WebpageActivity.class, w).setup().get();
            for (int id : new int[] {R.id.butn_refresh, R.id.butn_back, R.id.butn_forward, R.id.butn_close}) wa.findViewById(id).performClick();
            p("webpage ok finishing=" + wa.isFinishing());
        } catch (Throwable t) { p("webpage threw " + t); t.printStackTrace(); }
        try {
            Intent f = new Intent(app, FaceActivity.class).putExtra("EXTRA_FACE_NAME", "face/f1.gif");
            FaceActivity fa = Robolectric.buildActivity(FaceActivity.class, f).setup().get();
            p("face ok " + ((android.view.ViewGroup) fa.findViewById(R.id.gifviewContainer)).getChildCount());
        } catch (Throwable t) { p("face threw " + t); t.printStackTrace(); }
        try {
            FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            fb.findViewById(R.id.whoami).performLongClick();
            p("whoami toast " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            fb.findViewById(R.id.btn_send_commnet).performClick();
            p("empty feedback toast " + ShadowToast.getTextOfLatestToast());
        } catch (Throwable t) { p("feedback threw " + t); t.printStackTrace(); }
    }
    static String AppConfigUrl() { return com.prinero.app.AppConfig.apiUrl.replace("/api/api_call.php", "/files/none"); }
}
