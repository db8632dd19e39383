package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Environment;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.dialog.SendGiftDialog;
import com.prinero.app.message.MessageService;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Order;
import com.prinero.app.service.PostService;
import com.prinero.app.view.gif.GifDefaults;
import com.prinero.app.view.gif.GifType;
import com.prinero.app.yaxim.client.data.ChatProvider;
import com.prinero.app.yaxim.client.service.ChatServiceStub;
import com.prinero.app.yaxim.client.service.XMPPService;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Chat through prosody: texts and a camera picture sent from one user's chat screen show in the
 * other user's chat screen, in the order sent, which marks the rows it shows read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    // The host's part: runs the chat service and PostService for the bindings of the chat screen (jid as data) and of PostService.
    static XMPPService services(String withJid) {
        Application app = RuntimeEnvironment.getApplication();
        XMPPService chat = Robolectric.buildService(XMPPService.class).create().get();
        // One binder serves both bindings: the plain one and the one with the jid as data.
        IBinder binder = chat.onBind(null);
        // Bindings are matched by intent, so each intent the screens bind with needs its own
        // entry.
        for (Intent intent : new Intent[] { new Intent(app, XMPPService.class), new Intent(app, XMPPService.class).setData(Uri.parse(withJid)) }) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
        Intent intent = new Intent(app, PostService.class);
        PostService post = Robolectric.buildService(PostService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), post.onBind(intent));
        return chat;
    }

    // What the login does for the chat, then the services run until the chat is online.
    private static XMPPService connect(ChatSession me, ChatSession with) throws Exception {
        GlobalApplication.chatSession = me;
        GlobalApplication.getInstance(RuntimeEnvironment.getApplication()).setXmppAccount(me.getJid(), me.getServer(), me.getPassword(), true);
        XMPPService chat = services(with.getJid());
        ChatServiceStub stub = (ChatServiceStub) chat.onBind(null);
        // Connecting happens off the main thread. The wait runs the looper until the stub reports
        // the chat online.
        TestSupport.waitFor(stub::isConnected);
        return chat;
    }

    private static ActivityController<ChatActivity> openChat(ChatSession with, String nickname) {
        Order order = new Order();
        // The order carries the partner: order id holds the user name, order number the nickname
        // shown as title, coupon code the jid.
        order.setOrderId(with.getName());
        order.setOrderNo(nickname);
        order.setCouponCode(with.getJid());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).setData(Uri.parse(with.getJid()))
                .putExtra(ChatActivity.EXTRA_ORDER, order);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    // The shown row of the type whose text (type 0), picture url (type 1) or gift name (type 8) is the value; value null: my own row.
    private static ChatMessageViewHolder row(ListView list, int type, String value) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ChatMessageViewHolder holder = (ChatMessageViewHolder) list.getChildAt(i).getTag();
            // Pictures are matched by their url, texts by the shown message text, and gifts by the
            // shown gift name.
            String shown = type == 1 ? holder.message.getExt2() : (type == 0 ? holder.messageText : holder.giftNameText).getText().toString();
            if (holder.message.getType() == type && (value == null ? holder.message.getCategory() == 1 : value.equals(shown))) {
                return holder;
            }
        }
        return null;
    }

    // The texts of the chat's rows in the order listed.
    private static List<String> texts(ListView list) {
        Cursor cursor = ((CursorAdapter) list.getAdapter()).getCursor();
        List<String> texts = new ArrayList<>();
        // Reads the adapter's cursor rather than child views, so rows scrolled off screen are
        // counted too.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            if (cursor.getInt(cursor.getColumnIndexOrThrow("type")) == 0) {
                texts.add(cursor.getString(cursor.getColumnIndexOrThrow("message")));
            }
        }
        return texts;
    }

    private static int count(String where, String jid) {
        // Only jid is bound as an argument. The where text is pasted into the selection, so it
        // must be literal SQL.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ChatProvider.CONTENT_URI, null,
                "jid = ? AND " + where, new String[] { jid }, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void textAndPictureShowInTheOtherUsersChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startProsody();
        TestSupport.startServer();
        ChatSession bob = TestSupport.login("bob.screen@example.com", "pw");
        ChatSession alice = TestSupport.login("alice.screen@example.com", "pw");

        XMPPService chat = connect(alice, bob);
        ActivityController<ChatActivity> controller = openChat(bob, "Bob");
        ChatActivity screen = controller.get();
        TestSupport.waitFor(() -> screen.boundPostService != null && screen.messageSender != null);
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // a dozen texts in a row, then a text and a picture: bob, offline, gets them in the order sent
        List<String> texts = new ArrayList<>();
        // Twelve texts plus hello, with the picture, make the 14 outgoing rows counted below.
        for (int i = 1; i <= 12; i++) {
            texts.add("text " + i);
        }
        String hello = "hello Bob";
        texts.add(hello);
        for (String text : texts) {
            ((TextView) screen.findViewById(R.id.content)).setText(text);
            screen.findViewById(R.id.butn_send).performClick();
        }

        // The camera path needs mounted external storage for its output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(R.id.butn_rich).performClick();
        GridView rich = (GridView) screen.findViewById(R.id.rich);
        ((RichViewHolder) rich.getAdapter().getView(1, null, rich).getTag()).image.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Writes a picture where the camera would, at the path given in its output extra.
        FileOutputStream out = new FileOutputStream(Uri.parse(camera.getParcelableExtra("output").toString()).getPath());
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        ListView list = screen.messageList;
        // both sent (status 1), the picture after its upload
        TestSupport.waitFor(() -> row(list, 0, hello) != null && row(list, 0, hello).message.getStatus() == 1
                && row(list, 1, null) != null && row(list, 1, null).message.getStatus() == 1);
        String url = row(list, 1, null).message.getExt2();
        assertTrue(url, url.startsWith("http"));
        TestSupport.waitFor(() -> count("from_me = 1 AND read > 0", bob.getJid()) == 14);
        assertEquals(R.drawable.ic_chat_msg_status_unread, shadowOf(row(list, 0, hello).statusIcon.getDrawable()).getCreatedFromResId());
        controller.destroy();
        // Logging out and destroying the service end alice's chat before bob connects.
        XMPPService.onLogout(app);
        chat.onDestroy();

        // Bob signs in again with the same email and connects, receiving what was sent while he
        // was offline.
        chat = connect(TestSupport.login("bob.screen@example.com", "pw"), alice);
        ListView bobs = openChat(alice, "Alice").get().messageList;
        TestSupport.waitFor(() -> row(bobs, 0, hello) != null && row(bobs, 1, url) != null);
        assertEquals(texts, texts(bobs));
        // Category 0 marks a received row, as opposed to one's own.
        assertEquals(0, row(bobs, 1, url).message.getCategory());
        assertEquals(View.VISIBLE, row(bobs, 1, url).pictureLayout.getVisibility());
        // the rows shown (the last ones, from hello on) are marked read
        long shown = row(bobs, 0, hello).message.getLocalId();
        // Rows before hello are not on screen, so only rows from hello's id on must be read.
        TestSupport.waitFor(() -> count("from_me = 0 AND read = 0 AND _id >= " + shown, alice.getJid()) == 0);
        // each sent once: a row redrawn from an older cursor doesn't post the picture again
        assertEquals(14, count("from_me = 0", alice.getJid()));
        chat.onDestroy();
    }

    @Test
    public void giftSentFromTheGiftDialogShowsInTheChat() throws Exception {
        TestSupport.startServer();
        ChatSession bob = TestSupport.login("bob.gift@example.com", "pw");
        TestSupport.login("alice.gift@example.com", "pw");
        services(bob.getJid());
        ChatActivity screen = openChat(bob, "Bob").get();
        screen.findViewById(R.id.butn_gift).performClick();
        // The gift dialog opens asynchronously, so it is awaited rather than read at once.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendGiftDialog);
        ViewGroup gifts = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_container);
        TestSupport.waitFor(() -> gifts.getChildCount() > 0);
        String gift = ((TextView) gifts.getChildAt(0).findViewById(R.id.name)).getText().toString();
        gifts.getChildAt(0).performClick();
        // paid by the dialog, then sent as a gift message (queued while offline)
        TestSupport.waitFor(() -> row(screen.messageList, 8, gift) != null);
        // Status 0, not yet sent: this test never connects to prosody.
        assertEquals(0, row(screen.messageList, 8, gift).message.getStatus());
        // delete all asks in the dialog's body, and confirming empties the chat
        screen.findViewById(R.id.butn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.chat_delete_all), ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.butnConfirm).performClick();
        TestSupport.waitFor(() -> screen.messageList.getChildCount() == 0);
    }

    @Test
    public void aRecycledRowShowsTheMessageOfItsPosition() throws Exception {
        TestSupport.startServer();
        ChatSession bob = TestSupport.login("bob.rows@example.com", "pw");
        TestSupport.login("alice.rows@example.com", "pw");
        services(bob.getJid());
        for (String text : new String[] { "first", "second" }) {
            ContentValues values = new ContentValues();
            values.put("jid", bob.getJid());
            // Inserted straight into the provider as received texts (from_me 0, type 0), bypassing
            // the chat service.
            values.put("date", System.currentTimeMillis());
            values.put("from_me", 0);
            values.put("type", 0);
            values.put("message", text);
            RuntimeEnvironment.getApplication().getContentResolver().insert(ChatProvider.CONTENT_URI, values);
        }
        ListView list = openChat(bob, "Bob").get().messageList;
        CursorAdapter adapter = (CursorAdapter) list.getAdapter();
        // the list hands the second row's view back in for the same position, as when it scrolls
        View row = adapter.getView(1, null, list);
        // Handing the view back in must rebind it to the message at that position.
        row = adapter.getView(1, row, list);
        assertEquals("second", ((ChatMessageViewHolder) row.getTag()).messageText.getText().toString());
    }

    @Test
    public void giftNoticeShowsAtOnceWhileChatIsOnline() throws Exception {
        TestSupport.startProsody();
        TestSupport.startServer();
        ChatSession alice = TestSupport.login("alice.notice@example.com", "pw");
        ChatSession bob = TestSupport.login("bob.notice@example.com", "pw");
        XMPPService chat = connect(bob, alice);
        // alice's app sends bob a rose
        new URL(AppConfig.apiUrl + "?m=gift&act=2&gift_id=1&reciever=" + bob.getName() + "&token=" + alice.getAvatar()
                + "&account_id=" + alice.getName()).openStream().close();
        // the admin's chat message starts the notice fetch (no alarm); the host runs the service it starts
        Intent[] fetch = new Intent[1];
        TestSupport.waitFor(() -> (fetch[0] = SlidingNewActivityTest.startedService(MessageService.class)) != null);
        Robolectric.buildService(MessageService.class, fetch[0]).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() -> shadowOf(manager).getNotification(20000003) != null);
        chat.onDestroy();
    }

    @Test
    public void facePreviewInWebViewModeLoadsTheFace() throws Exception {
        // defaultType is static, so the finally restores Movie for the tests that follow.
        GifDefaults.defaultType = GifType.WebView;
        try {
            FaceActivity preview = Robolectric.buildActivity(FaceActivity.class,
                    new Intent().putExtra("EXTRA_FACE_NAME", "face/f1.gif")).setup().get();
            ViewGroup container = preview.findViewById(R.id.gifviewContainer);
            assertEquals("file:///android_asset/face/f1.gif", shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
        } finally {
            GifDefaults.defaultType = GifType.Movie;
        }
    }
}
