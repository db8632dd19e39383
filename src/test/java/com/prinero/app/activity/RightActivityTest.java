package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.yaxim.client.service.XMPPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The right panel's rows: the received-gifts badge counts gifts, the sent row shows its arrow, and
 * each row opens its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RightActivityTest {

    @Test
    public void rowsShowTheirBadgesAndOpenTheirScreens() throws Exception {
        TestSupport.startServer();
        ChatSession ann = TestSupport.login("ann@example.com", "pw");
        TestSupport.login("bob@example.com", "pw");
        // Bob is the current session here, so the gift goes from him to Ann; logging Ann in again
        // makes her the viewer whose received badge should read 1.
        GiftInfo rose = new GiftInfo(0, "1", "rose");
        rose.setReceiver(ann.getName());
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).sendGift(rose);
        TestSupport.login("ann@example.com", "pw");

        // The main screen binds the chat service, so it is made bindable before setup.
        TestSupport.bindable(XMPPService.class);
        SlidingNewActivity main = Robolectric.buildActivity(SlidingNewActivity.class).setup().get();
        // The right panel is an activity hosted by the main screen's LocalActivityManager and is
        // looked up by its class name.
        Activity right = main.getLocalActivityManager().getActivity(RightActivity.class.getName());
        TextView receivedBadge = (TextView) right.findViewById(R.id.row_received).findViewById(R.id.icon);
        // The badge fills in only after the server replies, so wait until it shows.
        TestSupport.waitFor(() -> receivedBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", receivedBadge.getText().toString());
        assertEquals(View.VISIBLE, right.findViewById(R.id.row_sent).findViewById(R.id.arrow).getVisibility());

        right.findViewById(R.id.row_sent).performClick();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), SentGiftsActivity.class));
        right.findViewById(R.id.row_received).performClick();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), ReceivedGiftsActivity.class));
        right.findViewById(R.id.row_friends).performClick();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), FriendActivity.class));
    }
}
