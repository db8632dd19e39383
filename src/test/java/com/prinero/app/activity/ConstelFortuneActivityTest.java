package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstelFortuneActivityTest {

    @Test
    public void todaysLuckShowsTheServersValues() throws Exception {
        TestSupport.startServer();
        ApiClient2 client = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        ChatSession fan = TestSupport.login("fortune.fan@example.com", "pw");
        ChatSession me = TestSupport.login("fortune.me@example.com", "pw");
        // The profile update runs as the last user to sign in, so the Libra sign and birth date
        // belong to me, whose fortune screen is opened below.
        client.updateProfile("Libra", "1990-10-01", "1");
        GlobalApplication.chatSession = fan;
        // The fan likes me, and that single like is what the charm value of 10 counts.
        client.submitMatching(me.getName(), "");
        GlobalApplication.chatSession = me;

        ConstelFortuneActivity activity = Robolectric.buildActivity(ConstelFortuneActivity.class).setup().get();
        // The container turns visible only once the server's answer is shown, so no view is read
        // before then.
        TestSupport.waitFor(() -> activity.findViewById(R.id.layout_container).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.daily_luck)).getText().toString().startsWith("天秤座今日桃花指数"));
        // one like is worth 10 charm points
        assertEquals("魅力值 10", ((TextView) activity.findViewById(R.id.charm)).getText().toString());
        // The intro shows the same charm value with no space after the label.
        assertEquals("魅力值10", ((TextView) activity.findViewById(R.id.intro_content)).getText().toString());
        // The right title button closes the screen.
        activity.findViewById(R.id.right).performClick();
        assertTrue(activity.isFinishing());
    }
}
