package com.prinero.app.yaxim.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.message.ConnectReceiver;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.model.ChatSession;
import com.prinero.app.service.PostService;
import com.prinero.app.util.AppUtils;
import com.prinero.app.yaxim.client.chat.MessageSender;
import com.prinero.app.yaxim.client.data.ChatProvider;
import com.prinero.stub.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Chat through prosody (.ci/prosody.cfg.lua; started here unless .ci/run already did): a text and
 * an uploaded picture sent by one user reach the other user's ChatProvider with their types.
 */
@RunWith(RobolectricTestRunner.class)
public class XMPPServiceTest {

    @BeforeClass
    public static void startProsody() throws Exception {
        TestSupport.startProsody();
    }

    private static ChatSession login(String email) throws Exception {
        ChatSession request = new ChatSession();
        request.setTitle(email);
        request.setCity("secret");
        return ApiClient2.getInstance(RuntimeEnvironment.getApplication()).login(request);
    }

    // What LoginRequestCallback does after a login, then the host starts the service it asked for.
    private static ServiceController<XMPPService> connectAs(Application app, ChatSession session) throws Exception {
        GlobalApplication.chatSession = session;
        GlobalApplication.getInstance(app).setXmppAccount(session.getStatus(), session.getType(), session.getRemark(), true);
        shadowOf(app).clearStartedServices();
        ConnectReceiver.connect(app, true);
        Intent intent = shadowOf(app).getNextStartedService();
        final ServiceController<XMPPService> controller = Robolectric.buildService(XMPPService.class, intent).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return controller.get().connectionState == 2;
            }
        });
        return controller;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static int count(String where, String... args) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ChatProvider.CONTENT_URI, null, where, args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static ChatMessage received(String where, String arg) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ChatProvider.CONTENT_URI, null,
                "from_me = 0 AND " + where, new String[] { arg }, null);
        assertTrue(cursor.moveToFirst());
        ChatMessage message = ChatProvider.toChatMessage(cursor);
        cursor.close();
        return message;
    }

    // A row as the chat screen stores it before sending.
    private static ChatMessage store(Application app, String jid, int type, String text, String url, int status) {
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        values.put("from_me", 1);
        values.put("date", System.currentTimeMillis());
        values.put("type", type);
        values.put("message", text);
        values.put("suburl", url);
        values.put("read", status);
        Uri uri = app.getContentResolver().insert(ChatProvider.CONTENT_URI, values);
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        ChatMessage message = ChatProvider.toChatMessage(cursor);
        cursor.close();
        assertEquals(ContentUris.parseId(uri), message.getLocalId());
        return message;
    }

    @Test
    public void textAndPictureReachTheOtherUserWithTheirTypes() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        AppConfig.apiUrl = "http://127.0.0.1:" + ApiServer.start(0) + "/api/api_call.php";
        ChatSession bob = login("bob.chat@example.com");
        ChatSession alice = login("alice.chat@example.com");

        ServiceController<XMPPService> chat = connectAs(app, alice);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XMPPService.class),
                chat.get().onBind(new Intent(app, XMPPService.class)));
        PostService post = Robolectric.buildService(PostService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        File picture = File.createTempFile("chat", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        // unique per run: prosody's data may keep offline messages of an earlier run
        final String hello = "hello " + System.nanoTime();
        new MessageSender(ChatServiceStub.asInterface(chat.get().onBind(null))).sendMessage(store(app, bob.getStatus(), 0, hello, null, 0));
        ChatMessage sent = store(app, bob.getStatus(), 1, null, Uri.fromFile(picture).toString(), -1);
        post.postPicture2(sent, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count("from_me = 1 AND read = 1") == 2;
            }
        });
        final String url = sent.getExt2();
        assertTrue(url.startsWith("http"));

        // the chat part of AppUtils.logout
        XMPPService.onLogout(app);
        AppUtils.stopXmppService(app);
        chat.destroy();
        assertEquals(0, count(null));

        connectAs(app, login("bob.chat@example.com"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count("from_me = 0 AND (message = ? OR suburl = ?)", hello, url) == 2;
            }
        });
        ChatMessage text = received("message = ?", hello);
        assertEquals(alice.getStatus(), text.getTargetId());
        assertEquals(0, text.getType());
        assertEquals(0, text.getStatus());
        ChatMessage image = received("suburl = ?", url);
        assertEquals(alice.getStatus(), image.getTargetId());
        assertEquals(1, image.getType());
    }
}
