package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Commodity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConstelMsgActivityTest {

    @Test
    public void fateMessageSentIsReadAndAcceptedWhichOpensTheChat() throws Exception {
        TestSupport.startServer();
        ChatSession other = TestSupport.login("fate.other@example.com", "pw");
        ChatSession me = TestSupport.login("fate.me@example.com", "pw");

        // my best match's card: like opens the fate message screen, where I write to them
        ConstelMatchActivity match = Robolectric.buildActivity(ConstelMatchActivity.class).setup().get();
        // The best match comes from the server, so its card can only be opened once it is set.
        TestSupport.waitFor(() -> match.bestMatch != null);
        match.findViewById(R.id.layout_bester).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.butn_like).performClick();
        Intent send = TestSupport.nextStarted();
        assertTrue(TestSupport.opens(send, ConstelMsgActivity.class));
        ConstelMsgActivity sender = Robolectric.buildActivity(ConstelMsgActivity.class, send).setup().get();
        sender.findViewById(R.id.butn_send).performClick();
        // An empty message is refused with a toast, and nothing is sent.
        assertEquals(sender.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) sender.findViewById(R.id.content)).setText("see you under Libra");
        sender.findViewById(R.id.butn_send).performClick();
        // Sending is asynchronous; the success toast is the only sign that it reached the server.
        TestSupport.waitFor(() -> sender.getString(R.string.send_cm_succeed).equals(ShadowToast.getTextOfLatestToast()));

        // the other opens it by the fate id (as its notification does), reads it and accepts
        GlobalApplication.chatSession = other;
        // The reader's intent carries only the id taken from the Commodity that the sender's
        // intent held.
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), ConstelMsgActivity.class)
                .putExtra("EXTRA_TARGET_ID", ((Commodity) send.getSerializableExtra("EXTRA_ENCOUNTERS")).getBanner());
        ConstelMsgActivity reader = Robolectric.buildActivity(ConstelMsgActivity.class, notice).setup().get();
        ViewGroup messages = (ViewGroup) reader.findViewById(R.id.layout_msg);
        // The messages load from the server, so rows appear only after a wait.
        TestSupport.waitFor(() -> messages.getChildCount() > 0);
        assertEquals("see you under Libra", ((TextView) messages.getChildAt(0).findViewById(R.id.chat_message)).getText().toString());
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.chat_date_row).getVisibility()); // the first one shows its date
        assertEquals(View.VISIBLE, reader.findViewById(R.id.butn_accept).getVisibility());
        reader.findViewById(R.id.butn_accept).performClick();
        Intent chat = TestSupport.nextStarted();
        assertTrue(TestSupport.opens(chat, ChatActivity.class));
        // Accepting opens the chat with the sender's jid as the intent data.
        assertEquals(me.getJid(), chat.getData().toString());
    }
}
