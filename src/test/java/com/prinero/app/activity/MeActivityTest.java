package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.SessionStorage;
import com.prinero.app.yaxim.client.data.ChatProvider;
import com.prinero.app.yaxim.client.service.XMPPService;
import com.prinero.stub.server.ApiServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My profile panel and the screens it opens (crop, gallery, mood, profile, feedback), driven
 * through their views against the API stand-in. The host's parts: an SD card, the camera or
 * gallery app handing back a picture, and a microphone that delivers 8 kHz 16-bit audio in real
 * time.
 */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    private Application app;
    private ApiClient2 client;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.startServer();
        TestSupport.login("me@example.com", "pw");
        // Cleared so that a profile cached by an earlier test cannot pass for this user's;
        // loaded() then waits for a fresh one.
        GlobalApplication.profile = null;
        client = ApiClient2.getInstance(app);
        // Fixed name, birthday and sex give the values the assertions expect: 1990-02-03 falls in
        // Aquarius.
        client.updateProfile("Nick", "1990-02-03", "1");
    }

    private static MeActivity loaded(MeActivity me) throws Exception {
        // The profile arrives in the background, so this polls until the screen holds it.
        TestSupport.waitFor(() -> me.profile != null);
        return me;
    }

    private static File jpeg(File file) throws Exception {
        // Writes a real, decodable JPEG, since these tests run the crop screen on it.
        ImageIO.write(new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the screen that me started for a result (typing the text into the input, if any), then hands its result back to me. */
    private static void answer(MeActivity me, Intent started, Class<? extends Activity> cls, int input, String typed, int button) throws Exception {
        Activity screen = Robolectric.buildActivity(cls, started).setup().get();
        if (typed != null) {
            ((EditText) screen.findViewById(input)).setText(typed);
        }
        screen.findViewById(button).performClick();
        // The button's work may finish off the main thread, so this waits for the screen to close
        // before taking its result.
        TestSupport.waitFor(screen::isFinishing);
        shadowOf(me).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Runs me's posted result handling before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myProfileShowsWhatTheServerHolds() throws Exception {
        client.postMood("happy today");
        MeActivity me = loaded(Robolectric.buildActivity(MeActivity.class).setup().get());
        assertEquals("Nick", text(me, R.id.name));
        assertTrue(text(me, R.id.desc).endsWith("水瓶座"));
        assertEquals("happy today", text(me, R.id.btn_mood));
        // No voice intro is stored yet, so the audio view stays hidden.
        assertEquals(View.INVISIBLE, me.findViewById(R.id.audio).getVisibility());
    }

    @Test
    public void avatarCroppedAndUploadedShowsInMeAndOnTheHomeTitle() throws Exception {
        // Lets the main screen bind the chat service while it starts.
        TestSupport.bindable(XMPPService.class);
        Robolectric.buildActivity(SlidingNewActivity.class).setup();
        MeActivity me = loaded(MeActivity.instance);
        ImageView avatar = me.findViewById(R.id.image);
        assertNull(avatar.getDrawable());
        ImageView title = HomeActivity.instance.leftImage;
        // The title's current drawable is kept, so a later change of picture can be detected.
        Object before = title.getDrawable();

        avatar.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Plays the camera app: the picture is written at the output URI the intent asked for, and
        // the result below carries no data.
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(app).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.rotateClockWise).performClick();
        cropper.findViewById(R.id.butn_right).performClick();
        TestSupport.waitFor(cropper::isFinishing);
        // The success toast comes from the crop screen, so the upload happens there, before me
        // sees the result.
        assertEquals(app.getString(R.string.send_avatar_succeed), ShadowToast.getTextOfLatestToast());
        shadowOf(me).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        String url = client.fetchMyProfile().getSignature();
        assertTrue(url.startsWith("http://127.0.0.1:"));
        // The cached global profile must hold the same avatar URL that the server returns.
        assertEquals(url, GlobalApplication.profile.getSignature());
        // Both image views update in the background, so this polls for each of them.
        TestSupport.waitFor(() -> avatar.getDrawable() != null && title.getDrawable() != before);
    }

    @Test
    public void albumPhotoAddedAndDeleted() throws Exception {
        MeActivity me = loaded(Robolectric.buildActivity(MeActivity.class).setup().get());
        LinearLayout tiles = me.findViewById(R.id.LayoutPhotos);
        // Tile 0 is the add tile; item 1 of its dialog picks from the gallery.
        tiles.getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData()); // the user's photos
        shadowOf(me).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg(File.createTempFile("pick", ".jpg")))));
        // No input id and no text: the crop screen is only confirmed.
        answer(me, shadowOf(app).getNextStartedActivity(), CropImageActivity.class, 0, null, R.id.butn_right);
        assertEquals(1, client.fetchMyProfile().getPhotos().size());
        // Reloading from storage shows that the new photo was also saved locally.
        SessionStorage.loadProfile(app);
        assertEquals(1, GlobalApplication.profile.getPhotos().size());

        // Tile 1 is the photo just added; tile 0 stays the add tile.
        tiles.getChildAt(1).performClick();
        Intent shown = shadowOf(app).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Position over count, here the only photo: "1/1".
        assertEquals("1/1", text(gallery, R.id.Current));
        gallery.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.gallery_deleteinfo), ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.butnConfirm).performClick();
        TestSupport.waitFor(gallery::isFinishing);
        assertEquals(app.getString(R.string.gallery_delsucceed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, client.fetchMyProfile().getPhotos().size());
        shadowOf(me).receiveResult(shown, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // After the last photo is deleted, the cached list is null, not empty.
        assertNull(GlobalApplication.profile.getPhotos());
    }

    @Test
    public void cameraCancelledOrGalleryLeftWithoutResultKeepsTheScreens() throws Exception {
        MeActivity me = loaded(Robolectric.buildActivity(MeActivity.class).setup().get());
        me.findViewById(R.id.image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(me).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedActivity());

        ArrayList<String> photos = new ArrayList<String>();
        photos.add("http://127.0.0.1/p.jpg");
        // A known photo list, so a gallery closed without a result can be checked for leaving it
        // unchanged.
        me.profile.setPhotos(photos);
        ActivityNavigator.openGallery(me, photos, 0, ActivitySource.Default);
        shadowOf(me).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(photos, me.profile.getPhotos());

        SetProfileActivity setProfile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        setProfile.findViewById(R.id.btn_uploadavatar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(setProfile).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void hold(View button, long millis) throws Exception {
        // Down and up are sent a real interval apart, because audio arrives at real-time pace
        // while the button is held.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceIntroUnderFiveSecondsRefusedAndALongerOneUploaded() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 8 kHz 16-bit audio is 16 bytes per millisecond, so a 3200-byte read sleeps
                    // 200 ms, as a live microphone would.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Reports the whole requested buffer as filled on every read.
                return size;
            }
        });
        MeActivity me = loaded(Robolectric.buildActivity(MeActivity.class).setup().get());
        View speak = me.findViewById(R.id.butn_speak);
        // 1.5 s is under the five-second minimum, so a refusal dialog must show.
        hold(speak, 1500);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        refused.dismiss();
        // An empty region means no voice intro reached the server.
        assertEquals("", client.fetchMyProfile().getRegion());

        // 6.5 s clears the minimum, so the recording is uploaded.
        hold(speak, 6500);
        TestSupport.waitFor(() -> app.getString(R.string.upload_record_succeed).equals(ShadowToast.getTextOfLatestToast()));
        UserProfile3 stored = client.fetchMyProfile();
        assertFalse(stored.getRegion().isEmpty());
        // The stored length is in whole seconds, at least 5 after a 6.5 s hold.
        assertTrue(stored.getPageSize() >= 5);
        // The length is shown with a trailing double quote, e.g. 6".
        assertEquals(stored.getPageSize() + "\"", text(me, R.id.length));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moodAndNicknameChangesSavedAndShown() throws Exception {
        MeActivity me = loaded(Robolectric.buildActivity(MeActivity.class).setup().get());
        me.findViewById(R.id.btn_mood).performClick();
        // The mood screen types "sunny" and sends; the server keeps it as the introduction.
        answer(me, shadowOf(app).getNextStartedActivity(), MoodActivity.class, R.id.content, "sunny", R.id.btn_send_commnet);
        assertEquals("sunny", client.fetchMyProfile().getIntroduction());
        assertEquals("sunny", text(me, R.id.btn_mood));

        me.findViewById(R.id.profile).performClick();
        // The profile screen's right button saves the typed nickname.
        answer(me, shadowOf(app).getNextStartedActivity(), SetProfileActivity.class, R.id.edtNickname, "Nicky", R.id.right);
        assertEquals("Nicky", client.fetchMyProfile().getNickname());
        assertEquals("Nicky", text(me, R.id.name));
    }

    @Test
    public void emptyNicknameIsCaughtAndNotSaved() throws Exception {
        // setUp cleared the cached profile, so it is filled before the screen opens.
        GlobalApplication.profile = client.fetchMyProfile();
        SetProfileActivity setProfile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        ((EditText) setProfile.findViewById(R.id.edtNickname)).setText("");
        setProfile.findViewById(R.id.right).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.initialset_nickname), ((TextView) warning.findViewById(R.id.tvContent)).getText().toString());
        // The screen stays open and the server keeps the old nickname "Nick".
        assertFalse(setProfile.isFinishing());
        assertEquals("Nick", client.fetchMyProfile().getNickname());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        MeActivity me = loaded(Robolectric.buildActivity(MeActivity.class).setup().get());
        me.findViewById(R.id.more).performClick();
        me.morePopup.getContentView().findViewById(R.id.btn_feedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.content)).setText("more stars please");
        feedback.findViewById(R.id.btn_send_commnet).performClick();
        // The screen closes at once, while the feedback is sent in the background.
        assertTrue(feedback.isFinishing());
        TestSupport.waitFor(() -> ApiServer.last.advice.size() == 1);
        assertTrue(ApiServer.last.advice.get(0).contains("more stars please"));
    }

    @Test
    public void appSharedByQqAfterAuthorizingAndBySms() throws Exception {
        MeActivity me = loaded(Robolectric.buildActivity(MeActivity.class).setup().get());
        LinearLayout buttons = me.findViewById(R.id.layoutShare);
        // The last share button is QQ; a successful share raises the stored page number to 1.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        TestSupport.waitFor(() -> app.getString(R.string.share_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, client.fetchMyProfile().getPageNum());
        assertTrue(ApiServer.last.shares.get(0).contains(" qq 1 "));

        // The button before it shares by SMS, through ACTION_SENDTO.
        buttons.getChildAt(buttons.getChildCount() - 2).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutFromTheMainScreenReturnsToTheLoginScreenWithNoSession() throws Exception {
        ContentValues chat = new ContentValues();
        chat.put("jid", "bob");
        chat.put("message", "hi");
        chat.put("read", 0);
        chat.put("from_me", 0);
        // A chat row is inserted so that logout has chat data to clear while the main screen
        // watches it.
        app.getContentResolver().insert(ChatProvider.CONTENT_URI, chat);
        TestSupport.bindable(XMPPService.class);
        SlidingNewActivity main = Robolectric.buildActivity(SlidingNewActivity.class).setup().get();
        MeActivity me = loaded((MeActivity) main.getLocalActivityManager().getActivity(MeActivity.class.getName()));
        me.findViewById(R.id.more).performClick();
        me.morePopup.getContentView().findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the main screen's observers see the chat rows go: nothing is thrown

        assertTrue(TestSupport.opens(shadowOf(app).getNextStartedActivity(), LoginActivity.class));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(XMPPService.class.getName(), stopped.getComponent().getClassName());
        // The jabber ID is left as an empty string rather than removed.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("account_jabberID", null));
        SessionStorage.loadAccount(app);
        // Reloading the account after logout finds no chat session.
        assertNull(GlobalApplication.chatSession);
    }
}
