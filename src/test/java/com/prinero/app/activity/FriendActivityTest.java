package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.dialog.StoryDialog;
import com.prinero.app.model.ChatSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The friend list shows the server's friends; a row opens the chat, whose profile card forgets
 * the friend, which leaves the list (and the server's friends) empty.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    @Test
    public void friendsShowOpenTheChatAndForgetRemovesOne() throws Exception {
        TestSupport.startServer();
        // Romeo signs in last, so the first friend update below is made as him.
        ChatSession juliet = GiftListsTest.user("Juliet");
        ChatSession romeo = GiftListsTest.user("Romeo");
        ApiClient2 client = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        // Each side adds the other by name, Romeo first and then Juliet.
        client.updateFriend("1", null, null, juliet.getName());
        GlobalApplication.chatSession = juliet;
        client.updateFriend("1", null, null, romeo.getName());

        GlobalApplication.chatSession = romeo;
        // Romeo's list is loaded once, so he has Juliet listed; the last step checks that his next
        // sync drops her.
        FriendActivity romeos = Robolectric.buildActivity(FriendActivity.class).setup().get();
        TestSupport.waitFor(() -> romeos.listView.getChildCount() == 1);
        GlobalApplication.chatSession = juliet;
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        ListView list = friends.listView;
        // The list becomes visible only when loading ends, so both the row and the visibility are
        // awaited.
        TestSupport.waitFor(() -> list.getChildCount() == 1 && list.getVisibility() == View.VISIBLE);
        View row = list.getChildAt(0);
        assertEquals("Romeo", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.layout_item).performClick();
        Intent open = TestSupport.nextStarted();
        assertTrue(TestSupport.opens(open, ChatActivity.class));
        // A row opens the chat with the friend's jid as the intent data.
        assertEquals(romeo.getJid(), open.getData().toString());

        // The chat's services are set up for Romeo's jid before the chat activity is built.
        ChatActivityTest.services(romeo.getJid());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        chat.findViewById(R.id.avatar).performClick();
        // The profile card opens asynchronously, as a StoryDialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoryDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_forget).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Forgetting needs this confirmation first.
        confirm.findViewById(R.id.butnConfirm).performClick();
        // Once the friend is forgotten, the chat closes itself.
        TestSupport.waitFor(chat::isFinishing);

        TestSupport.waitFor(() -> friends.findViewById(R.id.layoutNoTa).getVisibility() == View.VISIBLE);
        // The server keeps no friend for Juliet either, not just the screen.
        assertEquals(0, new JSONObject(client.fetchMyFriends()).getJSONObject("data").getJSONObject("myfriends")
                .getJSONArray("userinfo").length());
        // the forgotten side's next sync drops Juliet too
        GlobalApplication.chatSession = romeo;
        FriendActivity reopened = Robolectric.buildActivity(FriendActivity.class).setup().get();
        TestSupport.waitFor(() -> reopened.findViewById(R.id.layoutNoTa).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noStoredFriendsShowTheEmptyText() throws Exception {
        TestSupport.startServer();
        GiftListsTest.user("Juliet");
        // Nothing listens on port 1, so every sync fails and only the stored list is shown.
        AppConfig.apiUrl = "http://127.0.0.1:1/api/api_call.php"; // no sync: the loaded list alone is empty
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        TestSupport.waitFor(() -> friends.findViewById(R.id.layoutNoTa).getVisibility() == View.VISIBLE);
    }
}
