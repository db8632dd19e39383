package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.ChatRole;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.dialog.ShowGiftDialog;
import com.prinero.app.dialog.StoryDialog;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;
import com.prinero.app.util.GiftListBuilder;
import com.prinero.app.util.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftListsTest {

    /**
     * Signs in and sets the profile, so lists and cards show the nick as the name.
     */
    static ChatSession user(String nick) throws Exception {
        ChatSession session = TestSupport.login(nick + "@example.com", "pw");
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).updateProfile(nick, "1990-02-03", "1");
        return session;
    }

    static String rowTitle(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so even a row not yet laid
        // out can be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    static String rowContent(ListView list) {
        // Reads only the first row.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content)).getText().toString();
    }

    /** Sends a gift from the signed-in user to the other through the client, as the gift picker does. */
    static void sendGift(ChatSession to, String giftId) throws Exception {
        GiftInfo gift = new GiftInfo();
        gift.setGiftId(giftId);
        gift.setReceiver(to.getName());
        gift.setStatus(1);
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).sendGift(gift);
    }

    /** Whether the server lists the other user in this user's friends with is_friend set. */
    static boolean friends(ChatSession who, ChatSession other) throws Exception {
        GlobalApplication.chatSession = who;
        String json = ApiClient2.getInstance(RuntimeEnvironment.getApplication()).fetchMyFriends();
        for (Object o : JsonParser.parseUserList(new JSONObject(json).getJSONObject("data").optJSONObject("myfriends"))) {
            // The user's name is held in orderId, and a score of 1 is the is_friend flag.
            if (other.getName().equals(((Order) o).getOrderId()) && ((Order) o).getScore() == 1) {
                return true;
            }
        }
        return false;
    }

    /** Opens the received list as this user and waits for its rows. */
    static ListView openReceived(ChatSession who) throws Exception {
        GlobalApplication.chatSession = who;
        ReceivedGiftsActivity received = Robolectric.buildActivity(ReceivedGiftsActivity.class).setup().get();
        ListView list = (ListView) received.findViewById(R.id.listview);
        // The list turns visible only when its rows have loaded.
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void sentGiftShowsInReceiverAndSenderLists() throws Exception {
        TestSupport.startServer();
        ChatSession bob = user("Bob");
        ChatSession ann = user("Ann");

        SentGiftsActivity sent = Robolectric.buildActivity(SentGiftsActivity.class).setup().get();
        // Ann signed in last, and her sent list starts out empty.
        TestSupport.waitFor(() -> sent.findViewById(R.id.layout_no_msg).getVisibility() == View.VISIBLE);
        // Opens Bob's card as if it were picked from a list.
        new GiftListBuilder().loadDetail(sent, bob.getName(), false, 0);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoryDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_send_gifts).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup gifts = (ViewGroup) picker.findViewById(R.id.layout_container);
        TestSupport.waitFor(() -> gifts.getChildCount() > 0);
        assertEquals("送出的礼物会出现在对方的礼物墙上", ((TextView) picker.findViewById(R.id.tip)).getText().toString());
        // Sends the first gift in the picker; the picker closes only when sending is done.
        gifts.getChildAt(0).performClick();
        TestSupport.waitFor(() -> !picker.isShowing());

        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        ListView sentList = (ListView) sent.findViewById(R.id.listview);
        // The list that is already open shows the new gift without being reopened.
        assertEquals("Bob", rowTitle(sentList, 0));

        GlobalApplication.chatSession = bob;
        ReceivedGiftsActivity received = Robolectric.buildActivity(ReceivedGiftsActivity.class).setup().get();
        ListView receivedList = (ListView) received.findViewById(R.id.listview);
        TestSupport.waitFor(() -> receivedList.getVisibility() == View.VISIBLE);
        assertEquals("Ann", rowTitle(receivedList, 0));

        GlobalApplication.chatSession = ann;
        SentGiftsActivity reopened = Robolectric.buildActivity(SentGiftsActivity.class).setup().get();
        ListView reopenedList = (ListView) reopened.findViewById(R.id.listview);
        TestSupport.waitFor(() -> reopenedList.getVisibility() == View.VISIBLE);
        assertEquals("Bob", rowTitle(reopenedList, 0));
        reopenedList.performItemClick(reopenedList.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_ordeal).performClick();
        Intent ordeal = TestSupport.nextStarted();
        assertTrue(TestSupport.opens(ordeal, OrdealChatActivity.class));
        // From the sent list, the ordeal chat opens in the Sender role.
        assertEquals(ChatRole.Sender, ordeal.getSerializableExtra("EXTRA_TYPE"));
    }

    @Test
    public void acceptingGiftSenderMakesFriendsUntilRejectedInTheOrdeal() throws Exception {
        TestSupport.startServer();
        ChatSession bob = user("Bob");
        ChatSession ann = user("Ann");
        // Ann, signed in last, sends gift "1" to Bob.
        sendGift(bob, "1");

        ListView list = openReceived(bob);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.butn_add_friend).performClick();

        Intent ordeal = TestSupport.nextStarted();
        assertTrue(TestSupport.opens(ordeal, OrdealChatActivity.class));
        // The ordeal chat is opened for Ann as the sender of the gift.
        assertEquals(ann.getName(), ((Order) ordeal.getSerializableExtra("EXTRA_ENCOUNTERS")).getOrderId());
        assertFalse(card.isShowing());
        // Friendship must hold on both sides.
        assertTrue(friends(bob, ann));
        assertTrue(friends(ann, bob));
        // reopened, the row shows the state the server keeps; a second add tells why it is off;
        // a reject in the ordeal chat ends the friendship
        ListView again = openReceived(bob);
        assertEquals("你们已经是好友了", rowContent(again));
        again.performItemClick(again.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_add_friend).performClick();
        assertEquals("你们已经是好友", ShadowToast.getTextOfLatestToast());
        // The ordeal chat is built from the intent captured when the friend was added.
        OrdealChatActivity chat = Robolectric.buildActivity(OrdealChatActivity.class, ordeal).setup().get();
        chat.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_reject).performClick();
        TestSupport.waitFor(chat::isFinishing);
        assertFalse(friends(bob, ann));
    }

    @Test
    public void rejectingGiftSenderMarksRowAndDropsRequest() throws Exception {
        TestSupport.startServer();
        ChatSession bob = user("Bob");
        ChatSession ann = user("Ann");
        sendGift(bob, "1");

        ListView list = openReceived(bob);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_reject).performClick();
        // Rejecting closes the card.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("已拒绝", rowContent(list));
        String json = ApiClient2.getInstance(RuntimeEnvironment.getApplication()).fetchMyFriends();
        // The friends list fetched as Bob does not mention Ann at all.
        assertFalse(json.contains(ann.getName()));
        assertFalse(friends(ann, bob));
        // The rejected mark survives a reopen, so it comes from the server.
        assertEquals("已拒绝", rowContent(openReceived(bob)));
    }

    @Test
    public void receivedGiftIconShowsGiftThatFadesAway() throws Exception {
        TestSupport.startServer();
        ChatSession bob = user("Bob");
        ChatSession carl = user("Carl");
        user("Ann");
        sendGift(carl, "2"); // Ann's earlier gift to someone else stays off Bob's row
        sendGift(bob, "1");

        ListView list = openReceived(bob);
        TextView icon = (TextView) list.getChildAt(0).findViewById(R.id.icon);
        // The icon names the gift "1" that Bob got, not gift "2", which went to Carl.
        assertEquals("玫瑰", icon.getText().toString());
        icon.performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof ShowGiftDialog);
        assertTrue(gift.isShowing());
        // The gift dialog closes by itself, and its animation view is hidden afterwards.
        TestSupport.waitFor(() -> !gift.isShowing());
        assertEquals(View.GONE, gift.findViewById(R.id.giftAnimator).getVisibility());
    }

    @Test
    public void failedLoadRetriesIntoEmptyStateAndBackCloses() throws Exception {
        TestSupport.startServer();
        user("Bob");
        String api = AppConfig.apiUrl;
        // Nothing listens on port 1, so the first load fails into the error layout.
        AppConfig.apiUrl = "http://127.0.0.1:1/api/api_call.php";

        ReceivedGiftsActivity received = Robolectric.buildActivity(ReceivedGiftsActivity.class).setup().get();
        TestSupport.waitFor(() -> received.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        // The address is put back before the retry, so the reload reaches the server.
        AppConfig.apiUrl = api;
        received.findViewById(R.id.butn_reload).performClick();
        // Bob has received no gifts, so a good reload ends in the empty state with the list and
        // the spinner hidden.
        TestSupport.waitFor(() -> received.findViewById(R.id.layout_no_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, received.findViewById(R.id.listview).getVisibility());
        assertEquals(View.GONE, received.findViewById(R.id.layout_loading).getVisibility());
        // The right title button closes the screen.
        received.findViewById(R.id.right).performClick();
        assertTrue(received.isFinishing());
    }
}
