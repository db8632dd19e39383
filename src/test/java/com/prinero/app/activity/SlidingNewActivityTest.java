package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.dialog.DownloadDialog;
import com.prinero.app.message.ConnectReceiver;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.ResponseStatus;
import com.prinero.app.service.DownloadService;
import com.prinero.app.service.UpdateService;
import com.prinero.app.yaxim.client.service.XMPPService;
import com.prinero.app.yaxim.client.service.YaximServiceStub;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlidingNewActivityTest {

    /** The next service the app started with the given class (the host runs it), or null. */
    static Intent startedService(Class<?> cls) {
        Intent intent;
        // Intents of other classes that come ahead of the match are consumed and lost, so look
        // services up in the order they were started.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The host's part: the screen draws frames for a second while the panels slide. */
    static void showFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the window, and Bitmap.createBitmap throws on a
        // width or height of 0, so call this only after setup.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 frames of 50 ms each make one second of main-looper time.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }

    /**
     * The home view's x in the window is 0 when no panel is open and negative when it has slid
     * left.
     */
    static int homeLeft(SlidingNewActivity main) {
        int[] at = new int[2];
        main.homeView.getLocationInWindow(at);
        return at[0];
    }

    @Test
    public void notificationOpensRightPanelBackClosesItAndTwiceExits() throws Exception {
        TestSupport.startServer();
        TestSupport.login("ann@example.com", "pw");
        TestSupport.bindable(XMPPService.class);
        // The content uri with id 2 comes in as a notification's would, and the screen opens with
        // the right panel out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlidingNewActivity.class)
                .setData(ContentUris.withAppendedId(Uri.parse("content://com.prinero.app/intentExtraData"), 2L));
        SlidingNewActivity main = Robolectric.buildActivity(SlidingNewActivity.class, intent).setup().get();
        showFrames(main);
        int panel = main.rightContent.getChildAt(0).getWidth();
        assertTrue(panel > 0);
        assertEquals(-panel, homeLeft(main)); // the home page slid aside by the right panel's width

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back closes the panel, the second only shows the exit toast, and the third
        // finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        showFrames(main);
        assertEquals(0, homeLeft(main));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.msg_exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        // One above the app's own version code, so the server reports a newer release.
        System.setProperty("stub.release.version_code", String.valueOf(AppConfig.versionCode + 1));
        System.setProperty("stub.release.file", "target/resources.ap_"); // the app's own build, unsigned
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the update check needs the SD card
            TestSupport.startServer();
            TestSupport.login("ann@example.com", "pw");
            TestSupport.bindable(XMPPService.class);
            Robolectric.buildActivity(SlidingNewActivity.class).setup();
            // The screen started UpdateService, and this runs it with that very intent.
            Robolectric.buildService(UpdateService.class, startedService(UpdateService.class)).create().startCommand(0, 1);
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("下载1.0", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
            dialog.findViewById(R.id.butnConfirm).performClick();
            Intent download = startedService(DownloadService.class);
            ResponseStatus release = (ResponseStatus) download.getSerializableExtra("EXTRA_DOWNLOAD_VERSION");
            assertEquals(AppConfig.versionCode + 1, release.code);

            // the host runs the download: the whole file comes, and the unsigned build is refused, deleted, not installed
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            DownloadService service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
            TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
            // downloadedBytes is private and read by reflection, so renaming it breaks this test.
            Field downloaded = DownloadService.class.getDeclaredField("downloadedBytes");
            downloaded.setAccessible(true);
            assertEquals(new File("target/resources.ap_").length(), downloaded.getInt(service));
            // The refused file is deleted, which leaves the download directory empty.
            assertEquals(0, new File(GlobalApplication.getDownloadDir()).list().length);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Cleared so later tests in the same JVM are not offered a newer release.
            System.clearProperty("stub.release.version_code");
            System.clearProperty("stub.release.file");
        }
    }

    @Test
    public void stickyRestartStillOffersTheUpdateAndAMissingFileFailsTheDownload() throws Exception {
        System.setProperty("stub.release.version_code", String.valueOf(AppConfig.versionCode + 1));
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            TestSupport.startServer();
            TestSupport.login("ann@example.com", "pw");
            TestSupport.bindable(XMPPService.class);
            Robolectric.buildActivity(SlidingNewActivity.class).setup();
            // the system restarts the sticky service after killing the process: no intent
            Robolectric.buildService(UpdateService.class).create().get().onStartCommand(null, 0, 1);
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);

            // the server has no release file (no -Dstub.release.file): the download reports failure
            ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();
            ResponseStatus release = (ResponseStatus) startedService(DownloadService.class).getSerializableExtra("EXTRA_DOWNLOAD_VERSION");
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            // downloadFile is private and reached by reflection with its (url, path) signature; it
            // returns false when the download fails.
            Method download = DownloadService.class.getDeclaredMethod("downloadFile", String.class, String.class);
            download.setAccessible(true);
            File target = new File(GlobalApplication.getDownloadDir(), "release.apk");
            assertEquals(false, download.invoke(service, release.url, target.getAbsolutePath()));
            // A failed download leaves no file at its target.
            assertFalse(target.exists());
        } finally {
            System.clearProperty("stub.release.version_code");
        }
    }

    @Test
    public void statusShowsOnlineWhenTheScreenBindsAfterTheChatConnected() throws Exception {
        // false: the chat connects before the main screen is built.
        statusShowsOnline(false);
    }

    @Test
    public void statusShowsOnlineOnceChatConnects() throws Exception {
        // true: the main screen is built and bound first, and the chat connects afterwards.
        statusShowsOnline(true);
    }

    /** The chat comes online after the main screen binds it, or before; either way its status shows online. */
    private static void statusShowsOnline(boolean screenFirst) throws Exception {
        TestSupport.startProsody();
        try {
            TestSupport.startServer();
            ChatSession me = TestSupport.login("ann@example.com", "pw");
            XMPPService service = TestSupport.bindable(XMPPService.class);
            // The screen is built now only when it comes first; otherwise it is built after the
            // chat has connected.
            SlidingNewActivity main = screenFirst ? Robolectric.buildActivity(SlidingNewActivity.class).setup().get() : null;

            // what the login does once it has the chat account; the host runs the service it starts
            Application app = RuntimeEnvironment.getApplication();
            GlobalApplication.getInstance(app).setXmppAccount(me.getJid(), me.getServer(), me.getPassword(), true);
            ConnectReceiver.connect(app, true);
            // ConnectReceiver.connect started XMPPService, and the test hands that intent to the
            // bound instance itself.
            service.onStartCommand(startedService(XMPPService.class), 0, 1);
            if (!screenFirst) {
                // Polled through the service's binder interface, as the screen would see it.
                TestSupport.waitFor(YaximServiceStub.asInterface(service.onBind(new Intent()))::isConnected);
                main = Robolectric.buildActivity(SlidingNewActivity.class).setup().get();
            }
            TextView status = (TextView) main.homeView.findViewById(R.id.error_view);
            TestSupport.waitFor(() -> app.getString(R.string.conn_online).equals(status.getText().toString()));
            service.onDestroy();
        } finally {
            System.clearProperty("prosody.config");
        }
    }
}
