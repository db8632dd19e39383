package com.prinero.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.prinero.app.TestSupport;
import com.prinero.app.GlobalApplication;
import com.prinero.app.activity.ConstelMsgActivity;
import com.prinero.app.activity.SlidingNewActivity;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Order;
import com.prinero.app.util.JsonParser;
import com.prinero.app.util.LoginPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The message poll against the API stand-in: each server message becomes one MessageProvider row
 * and a notification that opens the screen its type and category name; the alarm it sets polls
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    private Application app;
    private ApiClient2 client;
    private ChatSession alice;
    private ChatSession bob;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        client = ApiClient2.getInstance(app);
        bob = TestSupport.login("bob.poll@example.com", "secret");
        alice = TestSupport.login("alice.poll@example.com", "secret");
        // bob asks alice to be friends (a type 4 message), then leaves her a fate message (type 8)
        GlobalApplication.chatSession = bob;
        client.updateFriend("1", null, null, alice.getName());
        GlobalApplication.chatSession = alice;
        // Alice's first friend entry is Bob's request, and its relation id addresses the fate
        // message.
        Order asker = (Order) JsonParser.parseUserList(new JSONObject(client.fetchMyFriends())
                .getJSONObject("data").optJSONObject("myfriends")).get(0);
        GlobalApplication.chatSession = bob;
        client.sendFortuneMsg(asker.getRelationId(), "hello");
        GlobalApplication.chatSession = alice;
    }

    // Runs MessageService as the poll alarm starts it and waits until it stops itself.
    private void poll() throws Exception {
        // The extra key is spelled as in the intent the poll alarm sends, which
        // pollAlarmStartsTheNextPoll checks.
        Intent intent = new Intent(app, MessageService.class).putExtra("EXTRA_CONNCECTED", true);
        MessageService service = Robolectric.buildService(MessageService.class, intent).create().startCommand(0, 1).get();
        // Up to 200 × 50 ms gives the poll ten seconds to stop itself.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private int rows() {
        Cursor cursor = app.getContentResolver().query(MessageProvider.CONTENT_URI, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private Intent notificationIntent(int type) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each message type has its own notification id: 20000000 plus the type.
        Notification notification = shadowOf(manager).getNotification(20000000 + type);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void serverMessagesBecomeRowsAndNotificationsOnce() throws Exception {
        poll();
        // Two server messages give two rows.
        assertEquals(2, rows());
        Intent friend = notificationIntent(4);
        assertEquals(SlidingNewActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(1, ContentUris.parseId(friend.getData()));
        // a fate message opens the fate-message screen for its sender
        Intent fate = notificationIntent(8);
        assertEquals(ConstelMsgActivity.class.getName(), fate.getComponent().getClassName());
        assertNotNull(fate.getStringExtra("EXTRA_TARGET_ID"));

        // the same messages fetched again from the start are updated, not stored twice
        app.getSharedPreferences(LoginPrefs.getPrefsName(false), 0).edit().putLong("utime", 0L).commit();
        // With utime reset to 0, the poll fetches both messages again, and the row count must stay
        // at 2.
        poll();
        assertEquals(2, rows());
    }

    @Test
    public void pollAlarmStartsTheNextPoll() throws Exception {
        poll();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The next poll is set more than 86000 seconds out, just under a day.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 86000 * 1000L);
        // Cleared so the next started service is the one the receiver starts.
        shadowOf(app).clearStartedServices();
        // The alarm's saved intent, delivered to BootCompletedReceiver, must start MessageService
        // again with EXTRA_CONNCECTED true.
        new BootCompletedReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("EXTRA_CONNCECTED", false));
    }

    @Test
    public void oneRowByItsUriIsReadAndUpdatedOnlyByItsOwner() throws Exception {
        poll();
        Cursor all = app.getContentResolver().query(MessageProvider.CONTENT_URI, null, null, null, null);
        all.moveToFirst();
        Uri row = ContentUris.withAppendedId(MessageProvider.CONTENT_URI, all.getLong(all.getColumnIndex("_id")));
        all.close();
        Cursor one = app.getContentResolver().query(row, null, null, null, null);
        assertEquals(1, one.getCount());
        one.close();

        ContentValues read = new ContentValues();
        read.put("read", 1);
        GlobalApplication.chatSession = bob; // another owner: his update through the row's uri reaches nothing
        assertEquals(0, app.getContentResolver().update(row, read, null, null));
        GlobalApplication.chatSession = alice;
        // Bob's update left every row unread, and Alice's own update then reaches exactly one.
        assertEquals(0, app.getContentResolver().query(MessageProvider.CONTENT_URI, null, "read=1", null, null).getCount());
        assertEquals(1, app.getContentResolver().update(row, read, null, null));
    }
}
