package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.dialog.StoryDialog;
import com.prinero.app.model.ChatSession;
import com.prinero.app.util.GiftListBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftListsTest {

    static ChatSession user(String nick) throws Exception {
        ChatSession session = TestSupport.login(nick + "@example.com", "pw");
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).updateProfile(nick, "1990-02-03", "1");
        return session;
    }

    static String rowTitle(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void sentGiftShowsInReceiverAndSenderLists() throws Exception {
        TestSupport.startServer();
        ChatSession bob = user("Bob");
        ChatSession ann = user("Ann");

        SentGiftsActivity sent = Robolectric.buildActivity(SentGiftsActivity.class).setup().get();
        TestSupport.waitFor(() -> sent.findViewById(R.id.layout_no_msg).getVisibility() == View.VISIBLE);
        new GiftListBuilder().loadDetail(sent, bob.getName(), false, 0);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoryDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_send_gifts).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup gifts = (ViewGroup) picker.findViewById(R.id.layout_container);
        TestSupport.waitFor(() -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        TestSupport.waitFor(() -> !picker.isShowing());

        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        ListView sentList = (ListView) sent.findViewById(R.id.listview);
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
    }
}
