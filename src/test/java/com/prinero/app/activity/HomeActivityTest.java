package com.prinero.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.FileBundle;
import com.prinero.app.model.Order;
import com.prinero.app.util.AppHelper;
import com.prinero.app.util.SerializableUtils;
import com.prinero.app.view.VoteOption;
import com.prinero.app.yaxim.client.service.XMPPService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    // A user who has set up a profile with an avatar, as the first-profile screen leaves one
    static ChatSession user(String nick) throws Exception {
        ChatSession session = TestSupport.login(nick + "@example.com", "pw");
        File photo = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A tiny 8x8 JPEG is enough for an avatar, so the card's picture can load.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The avatar is uploaded as the user who just signed in.
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).uploadAvatar(photo.getPath(), "2", "1990-02-03", nick);
        return session;
    }

    @Test
    public void likeAndDislikeReachServerAndNextCardShows() throws Exception {
        TestSupport.startServer();
        // Ann signs in last, so she is the viewer and Bob, Carl and Dan are her cards, in that
        // order.
        user("Bob");
        user("Carl");
        user("Dan");
        user("Ann");
        // The XMPP service must be bindable before the main screen is built.
        TestSupport.bindable(XMPPService.class);
        Robolectric.buildActivity(SlidingNewActivity.class).setup();
        // The main screen creates the home screen, which leaves itself in this static field.
        HomeActivity home = HomeActivity.instance;
        TextView name = (TextView) home.findViewById(R.id.name);
        TextView counter = (TextView) home.counterLayout.findViewById(R.id.text);
        // the cards join the stack as their pictures load
        TestSupport.waitFor(() -> "Bob".equals(name.getText().toString()) && "3".equals(counter.getText().toString()));

        home.findViewById(R.id.butn_like).performClick();
        TestSupport.waitFor(() -> "Carl".equals(name.getText().toString()));
        home.findViewById(R.id.butn_ignore).performClick();
        // Ignoring asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();
        TestSupport.waitFor(() -> "Dan".equals(name.getText().toString()));

        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        // Votes are queued locally; both queues are empty only after the server has taken them.
        TestSupport.waitFor(() -> GlobalApplication.getVotedUsers(VoteOption.Like).isEmpty()
                && GlobalApplication.getVotedUsers(VoteOption.Dislike).isEmpty());
        ArrayList<?> left = api.fetchMatching().getItems();
        assertEquals(1, left.size());
        // Only Dan is left unvoted, and in this list the name is held in orderNo.
        assertEquals("Dan", ((Order) left.get(0)).getOrderNo());
        TestSupport.login("Bob@example.com", "pw");
        // Bob now signs in, and he is asked who likes him.
        assertEquals("Ann", api.fetchMatchingChoose().get(0).getOrderNo()); // who likes Bob comes first in his guess list
    }

    @Test
    public void cardWithAVoiceIntroShowsThePlayControlThatPlaysIt() throws Exception {
        TestSupport.startServer();
        user("Bob");
        File voice = File.createTempFile("voice", ".amr");
        // 3000 bytes of a single value make the recording, so the playback can be compared byte
        // for byte.
        byte[] recorded = new byte[3000];
        Arrays.fill(recorded, (byte) 7);
        Files.write(voice.toPath(), recorded);
        FileBundle record = new FileBundle();
        record.setFile(voice);
        record.setDuration(6);
        // The voice intro is uploaded while Bob is signed in, so only his card has one.
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).uploadRecord(record);
        user("Carl");
        user("Ann");
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every buffer written to an audio track.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        TestSupport.bindable(XMPPService.class);
        SlidingNewActivity main = Robolectric.buildActivity(SlidingNewActivity.class).setup().get();
        HomeActivity home = HomeActivity.instance;
        TextView name = (TextView) home.findViewById(R.id.name);
        TestSupport.waitFor(() -> "Bob".equals(name.getText().toString()));
        // Frames are shown before reading visibility, which is set during layout.
        SlidingNewActivityTest.showFrames(main);
        assertEquals(View.VISIBLE, home.audioView.getVisibility());

        home.audioView.performClick();
        TestSupport.waitFor(() -> played.size() >= recorded.length);
        // Playback may run longer than the recording, so only its first 3000 bytes are compared.
        assertArrayEquals(recorded, Arrays.copyOf(played.toByteArray(), recorded.length));

        home.findViewById(R.id.butn_like).performClick();
        TestSupport.waitFor(() -> "Carl".equals(name.getText().toString()));
        SlidingNewActivityTest.showFrames(main);
        assertEquals(View.INVISIBLE, home.audioView.getVisibility()); // Carl has no voice intro
    }

    @Test
    public void locationFixReloadsTheCardsAndIsKeptForTheNextStart() throws Exception {
        TestSupport.startServer();
        user("Ann");
        TestSupport.bindable(XMPPService.class);
        Robolectric.buildActivity(SlidingNewActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) HomeActivity.instance.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        // Waiting for the new longitude tells this fix apart from any earlier location.
        TestSupport.waitFor(() -> GlobalApplication.lastLocation != null && GlobalApplication.lastLocation.getLongitude() == 121.5);
        // The fix is also stored, and it loads back with the same latitude.
        assertEquals(31.25, SerializableUtils.loadLocation().getLatitude(), 0.0);
    }

    @Test
    public void likingSomeoneWhoLikedMeShowsTheMatchThatOpensTheChat() throws Exception {
        TestSupport.startServer();
        ChatSession ann = user("Ann");
        user("Bob");
        // Bob, signed in last, likes Ann before she signs back in, so liking his card is a match.
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).submitMatching(ann.getName(), "");
        TestSupport.login("Ann@example.com", "pw");
        TestSupport.bindable(XMPPService.class);
        Robolectric.buildActivity(SlidingNewActivity.class).setup();
        HomeActivity home = HomeActivity.instance;
        TestSupport.waitFor(() -> home.finderLayout.getVisibility() == View.VISIBLE);

        home.findViewById(R.id.butn_like).performClick();
        View match = home.findViewById(R.id.layout_match);
        TestSupport.waitFor(() -> match.getVisibility() == View.VISIBLE);
        match.findViewById(R.id.butn_chat).performClick();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), ChatActivity.class));
    }

    @Test
    public void quotaMessageShowsWhenLikesRunOut() throws Exception {
        // The stub server reads this quota at start, so it is set first; the finally block clears
        // it so later tests see no quota.
        System.setProperty("stub.like.quota", "1");
        try {
            TestSupport.startServer();
            user("Bob");
            user("Carl");
            user("Ann");
            AppHelper helper = AppHelper.getInstance(RuntimeEnvironment.getApplication());
            helper.start(); // as the splash screen does
            // Waits until the profile holds the out-of-likes text, which the quota message needs.
            TestSupport.waitFor(() -> !helper.profile.getNoLoveLeft().isEmpty());
            TestSupport.bindable(XMPPService.class);
            Robolectric.buildActivity(SlidingNewActivity.class).setup();
            HomeActivity home = HomeActivity.instance;
            TestSupport.waitFor(() -> home.finderLayout.getVisibility() == View.VISIBLE);

            home.findViewById(R.id.butn_like).performClick();
            // Liking with no quota left asks for confirmation first.
            ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();
            TestSupport.waitFor(() -> home.findViewById(R.id.layout_no_msg).getVisibility() == View.VISIBLE);
            assertEquals("今天的喜欢次数已用完", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, home.finderLayout.getVisibility());
            // The like that went over quota still leaves the local queue.
            TestSupport.waitFor(() -> GlobalApplication.getVotedUsers(VoteOption.Like).isEmpty());
        } finally {
            System.clearProperty("stub.like.quota");
        }
    }
}
