package com.prinero.app.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Order;
import com.prinero.app.model.TaggedList;
import com.prinero.app.util.JsonParser;
import com.prinero.stub.server.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Friends from the server's myfriends list are stored per user in FriendProvider, as the friend
 * screen's sync does, and a forget removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendProviderTest {

    private ChatSession login(ApiClient2 client, String email) throws Exception {
        ChatSession request = new ChatSession();
        request.setTitle(email);
        request.setCity("secret");
        return client.login(request);
    }

    private static Cursor friends(ContentResolver resolver) {
        return resolver.query(FriendProvider.CONTENT_URI, new String[] { "jid" }, null, null, "date DESC");
    }

    @Test
    public void friendsLandPerUserAndForgetRemovesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.apiUrl = "http://127.0.0.1:" + ApiServer.start(0) + "/api/api_call.php";
        ApiClient2 client = ApiClient2.getInstance(app);
        ChatSession bob = login(client, "bob.friend@example.com");
        ChatSession alice = login(client, "alice.friend@example.com");
        GlobalApplication.chatSession = bob;
        client.updateFriend("1", null, null, alice.getName());
        GlobalApplication.chatSession = alice;
        client.updateFriend("1", null, null, bob.getName());

        ContentResolver resolver = app.getContentResolver();
        for (int sync = 0; sync < 2; sync++) {
            TaggedList list = JsonParser.parseUserList(new JSONObject(client.fetchMyFriends())
                    .getJSONObject("data").optJSONObject("myfriends"));
            FriendProvider.saveFriends(resolver, list);
        }
        Cursor cursor = friends(resolver);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(bob.getStatus(), cursor.getString(0));
        cursor.close();

        GlobalApplication.chatSession = bob;
        assertEquals(0, friends(resolver).getCount());
        GlobalApplication.chatSession = alice;

        Order friend = (Order) JsonParser.parseUserList(new JSONObject(client.fetchMyFriends())
                .getJSONObject("data").optJSONObject("myfriends")).get(0);
        FriendProvider.deleteFriend(resolver, friend);
        assertEquals(0, friends(resolver).getCount());
    }
}
