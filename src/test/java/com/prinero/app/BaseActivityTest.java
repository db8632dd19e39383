package com.prinero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prinero.app.activity.InitialSetActivity;
import com.prinero.app.activity.LoginActivity;
import com.prinero.app.dialog.PromptDialog;
import com.prinero.app.util.DateUtils;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.util.SessionStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Every screen's daily silent re-login: a good token marks today as done and shows the day's sign-in reward, a stale one logs out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.login("daily@example.com", "pw");
    }

    @Test
    public void dailyReLoginMarksToday() throws Exception {
        Robolectric.buildActivity(InitialSetActivity.class).setup();
        // The re-login runs in the background, so the test waits for its stored date before
        // checking it.
        TestSupport.waitFor(() -> LoginPrefs.getAutoLoginDate(RuntimeEnvironment.getApplication()) != null);
        assertEquals(DateUtils.getCurrentDate(), LoginPrefs.getAutoLoginDate(RuntimeEnvironment.getApplication()));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof PromptDialog);
        assertEquals("已连续签到1天", ((TextView) reward.findViewById(R.id.content)).getText().toString());
        assertEquals("+1", ((TextView) reward.findViewById(R.id.iconText)).getText().toString());

        // the same day's next re-login (another device: no date kept) brings no reward
        ShadowDialog.reset();
        // Clearing the login prefs drops the kept date, so the next screen re-logs in on the same
        // day and should get no second reward.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginPrefs.getPrefsName(false), 0).edit().clear().commit();
        Robolectric.buildActivity(InitialSetActivity.class).setup();
        TestSupport.waitFor(() -> LoginPrefs.getAutoLoginDate(RuntimeEnvironment.getApplication()) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void staleTokenLogsOutToLogin() throws Exception {
        // The avatar field carries the session token, the same one the gift call passes as token.
        // Saved as "stale", it is refused at the next screen's re-login.
        GlobalApplication.chatSession.setAvatar("stale");
        SessionStorage.saveAccount(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(InitialSetActivity.class).setup();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), LoginActivity.class));
        assertNull(GlobalApplication.chatSession);
    }

    @Test
    public void appWideReceiverIsNotExportedAndHearsTheAppsOwnBroadcast() throws Exception {
        // the pom turns on Android 14's rule for receivers registered at run time (the export state must be given)
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The app's own broadcast must still reach a receiver registered as not exported, which
        // finishes the screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_FINISH_APP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
