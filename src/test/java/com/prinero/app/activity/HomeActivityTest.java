package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.yaxim.client.service.XMPPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static void user(String nick) throws Exception {
        TestSupport.login(nick + "@example.com", "pw");
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).updateProfile(nick, "1990-02-03", "1");
    }

    @Test
    public void homeShowsRecommendedCards() throws Exception {
        TestSupport.startServer();
        user("Bob");
        user("Carl");
        user("Ann");
        TestSupport.bindable(XMPPService.class);
        Robolectric.buildActivity(SlidingNewActivity.class).setup();
        HomeActivity home = HomeActivity.instance;
        TestSupport.waitFor(() -> home.finderLayout.getVisibility() == View.VISIBLE);
        assertEquals("Bob", ((TextView) home.findViewById(R.id.name)).getText().toString());
    }
}
