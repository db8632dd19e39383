package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Email sign-in: a wrong password shows the server's message and signs no one in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        TestSupport.startServer();
        // Signs the account in once with the right password, so the failure below is for a known
        // address with the wrong password.
        TestSupport.login("mail@example.com", "right");
        // Cleared so the final assertNull shows the failed sign-in left no session behind.
        GlobalApplication.chatSession = null;

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.account)).setText("mail@example.com");
        ((EditText) register.findViewById(R.id.password)).setText("wrong");
        register.findViewById(R.id.ok).performClick();

        // The toast appears only after the server replies, so wait for it before reading it.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("邮箱或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(GlobalApplication.chatSession);
    }
}
