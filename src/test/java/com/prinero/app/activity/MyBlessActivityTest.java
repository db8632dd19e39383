package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBlessActivityTest {

    @Test
    public void blessingRequestAcceptedOpensTheOrdealChat() throws Exception {
        TestSupport.startServer();
        ApiClient2 client = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        ChatSession me = TestSupport.login("bless.me@example.com", "pw");
        ChatSession suitor = TestSupport.login("bless.suitor@example.com", "pw");
        // Made before chatSession is set to me below; the screen itself is opened as me.
        client.updateFriend("1", null, null, me.getName());
        GlobalApplication.chatSession = me;
        // The suitor's profile carries the id of the blessing request between the two users.
        String blessId = client.fetchProfile(suitor.getName(), null).getRelationId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBlessActivity.class).putExtra("EXTRA_BLESSID", blessId);
        MyBlessActivity activity = Robolectric.buildActivity(MyBlessActivity.class, intent).setup().get();
        // The accept button shows only once the request has loaded.
        TestSupport.waitFor(() -> activity.buttonLayout.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.butn_add_friend).performClick();
        Intent ordeal = TestSupport.nextStarted();
        assertTrue(TestSupport.opens(ordeal, OrdealChatActivity.class));
        // The ordeal chat receives an Order whose order id is the suitor's name.
        assertEquals(suitor.getName(), ((Order) ordeal.getSerializableExtra("EXTRA_ENCOUNTERS")).getOrderId());
        // the server now holds them as friends (is_friend)
        assertEquals(1, client.fetchProfile(suitor.getName(), null).getScore());

        // the friend's card opens the page with the pair's blessing (ActivityNavigator.openMyBless)
        Intent card = new Intent(RuntimeEnvironment.getApplication(), MyBlessActivity.class)
                .putExtra("EXTRA_ENCOUNTERS", client.fetchProfile(suitor.getName(), null));
        // Opened from a friend's card: the extra holds the friend's profile instead of a bless id.
        MyBlessActivity fromCard = Robolectric.buildActivity(MyBlessActivity.class, card).setup().get();
        // The tip names the suitor first, then me, each with a "u" prefix: names "12" and "34"
        // give "u12和u34".
        assertEquals("u" + suitor.getName() + "和u" + me.getName(), fromCard.tipView.getText().toString());
    }
}
