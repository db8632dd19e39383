package com.prinero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinero.app.activity.InitialSetActivity;
import com.prinero.app.activity.LoginActivity;
import com.prinero.app.util.DateUtils;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.util.SessionStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen's daily silent re-login: a good token marks today as done, a stale one logs out to the login screen. */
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
        TestSupport.waitFor(() -> LoginPrefs.getAutoLoginDate(RuntimeEnvironment.getApplication()) != null);
        assertEquals(DateUtils.getCurrentDate(), LoginPrefs.getAutoLoginDate(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void staleTokenLogsOutToLogin() throws Exception {
        GlobalApplication.chatSession.setAvatar("stale");
        SessionStorage.saveAccount(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(InitialSetActivity.class).setup();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), LoginActivity.class));
        assertNull(GlobalApplication.chatSession);
    }
}
