package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.yaxim.client.service.XMPPService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QQ sign-in through the SDK stand-in and login_3rd: a new user goes to the first-profile form, a known one to the main screen; the Weibo redirect's values are read. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
    }

    /**
     * Each call builds a fresh login screen, taps QQ and returns whatever that screen started
     * next.
     */
    private Intent loginByQq() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.butn_qq).performClick();
        return TestSupport.nextStarted();
    }

    @Test
    public void weiboRedirectWithAnEmptyValueKeepsItsParameters() throws Exception {
        // "state=" has an empty value, "remind_in" has no "=" at all, and the rest sits after "#".
        // All four must read back, the two bare ones as empty strings.
        Bundle values = com.weibo.sdk.android.b.a.a("http://www.app.example/oauth2?state=#access_token=t1&remind_in&uid=7");
        assertEquals("t1", values.getString("access_token"));
        assertEquals("7", values.getString("uid"));
        assertEquals("", values.getString("state"));
        assertEquals("", values.getString("remind_in"));
    }

    @Test
    public void qqLoginOfNewUserOpensInitialSetAndStartsChat() throws Exception {
        assertTrue(TestSupport.opens(loginByQq(), InitialSetActivity.class));
        // The jabber ID saved to default preferences must match the live chat session and be a
        // full JID with a domain.
        String jid = PreferenceManager.getDefaultSharedPreferences(app).getString("account_jabberID", "");
        assertEquals(GlobalApplication.chatSession.getJid(), jid);
        assertTrue(jid.contains("@"));
        assertEquals(XMPPService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void qqLoginOfKnownUserOpensMain() throws Exception {
        // The first QQ login registers a new user. The avatar upload then fills in the profile, so
        // the second login counts as a known user.
        loginByQq();
        File photo = new File(app.getFilesDir(), "avatar.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        ApiClient2.getInstance(app).uploadAvatar(photo.getPath(), "1", "1990-05-01", "Qiu");

        assertTrue(TestSupport.opens(loginByQq(), SlidingNewActivity.class));
    }

    @Test
    public void closedLoginScreenIsNotKept() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup().destroy();
        // Destroying the screen must clear the static instance, so a closed login screen is not
        // held.
        assertNull(LoginActivity.instance);
    }
}
