package com.prinero.app.activity;

import static org.junit.Assert.assertTrue;

import com.prinero.app.GlobalApplication;
import com.prinero.app.TestSupport;
import com.prinero.app.model.Setting;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.util.SessionStorage;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash routes by the stored login: none to login, an unfinished profile to the first-profile form, else the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets the server running before any splash starts.
        TestSupport.startServer();
    }

    @Test
    public void firstStartLandsOnLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // No login is stored yet, so the splash routes to login.
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), LoginActivity.class));
    }

    @Test
    public void storedUserRoutesByProfileState() throws Exception {
        TestSupport.login("splash@example.com", "pw");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A freshly logged-in account has an unfinished profile, so the splash opens the
        // first-profile form.
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), InitialSetActivity.class));

        // The splash stores the auto-login date in the background, so wait for it to finish before
        // the session is changed and saved.
        TestSupport.waitFor(() -> LoginPrefs.getAutoLoginDate(RuntimeEnvironment.getApplication()) != null);
        // Once quantity 0 is saved to the stored account, the next splash routes to the main
        // screen.
        GlobalApplication.chatSession.setQuantity(0);
        SessionStorage.saveAccount(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), SlidingNewActivity.class));
    }

    @Test
    public void splashAdWithNoBirthdayRoutesOn() throws Exception {
        TestSupport.login("ad@example.com", "pw");
        Setting ad = new Setting();
        // Type "1" and open "1" make a splash-ad setting that is switched on, here paired with an
        // empty profile that has no birthday.
        ad.setType("1");
        ad.setOpen("1");
        GlobalApplication.settings = new ArrayList<Setting>();
        GlobalApplication.settings.add(ad);
        GlobalApplication.profile = new UserProfile3();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), InitialSetActivity.class));
    }
}
