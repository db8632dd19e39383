package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.app.ChatRole;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.NameHolder;
import com.prinero.app.model.Order;
import com.prinero.app.util.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ordeal chat of two friends: the receiver sends a ready-made question, the sender answers it,
 * and both histories show the question with its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdealChatActivityTest {

    // As me, the friend that the server lists, opened in the ordeal chat in the given role.
    private static OrdealChatActivity open(ChatSession me, ChatRole role) throws Exception {
        // Requests go out as the global session, so it is set before the friend list is fetched.
        GlobalApplication.chatSession = me;
        ApiClient2 client = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        // Each user here has exactly one friend, the other user, so the first entry is the peer.
        Order friend = (Order) JsonParser.parseUserList(new JSONObject(client.fetchMyFriends()).getJSONObject("data")
                .optJSONObject("myfriends")).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrdealChatActivity.class)
                .putExtra("EXTRA_ENCOUNTERS", friend).putExtra("EXTRA_TYPE", role);
        return Robolectric.buildActivity(OrdealChatActivity.class, intent).setup().get();
    }

    // The question and answers that the history's first row shows, once it shows the given count of answers.
    private static String shown(OrdealChatActivity screen, int answers) throws Exception {
        ListView list = screen.listView;
        // Rows load in the background. Polling until the first row shows the expected count of
        // answers keeps the read from racing the load.
        TestSupport.waitFor(() -> list.getChildCount() > 0
                && ((ViewGroup) list.getChildAt(0).findViewById(R.id.layout_container)).getChildCount() == answers);
        View row = list.getChildAt(0);
        ViewGroup replies = (ViewGroup) row.findViewById(R.id.layout_container);
        StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.title)).getText());
        for (int i = 0; i < replies.getChildCount(); i++) {
            // The question and its answers are joined with " / ", e.g. "question / a walk by the
            // sea".
            text.append(" / ").append(((TextView) replies.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void questionSentAndAnsweredShowsInBothHistories() throws Exception {
        TestSupport.startServer();
        ChatSession giver = TestSupport.login("giver@example.com", "pw");
        ChatSession receiver = TestSupport.login("receiver@example.com", "pw");
        ApiClient2 client = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        GlobalApplication.chatSession = giver;
        // Each side marks the other as a friend under its own session, so both friend lists hold
        // the pair.
        client.updateFriend("1", null, null, receiver.getName());
        GlobalApplication.chatSession = receiver;
        client.updateFriend("1", null, null, giver.getName());

        // the receiver picks a ready-made question
        OrdealChatActivity asking = open(receiver, ChatRole.Receiver);
        asking.findViewById(R.id.butn_question).performClick();
        ListView questions = (ListView) asking.findViewById(R.id.question_list);
        // Ready-made questions load in the background.
        TestSupport.waitFor(() -> asking.questionAdapter.getCount() > 0);
        String question = (String) asking.questionAdapter.getItem(0);
        ((NameHolder) asking.questionAdapter.getView(0, null, questions).getTag()).nameView.performClick();
        assertEquals(question, shown(asking, 0));

        // the giver sees it and answers
        OrdealChatActivity answering = open(giver, ChatRole.Sender);
        assertEquals(question, shown(answering, 0));
        answering.listView.getChildAt(0).findViewById(R.id.butn_reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.content)).setText("a walk by the sea");
        reply.findViewById(R.id.butn_send).performClick();
        assertEquals(question + " / a walk by the sea", shown(answering, 1));

        // Switched back so that the receiver's refresh fetches the receiver's history.
        GlobalApplication.chatSession = receiver;
        asking.findViewById(R.id.butn_refresh).performClick();
        assertEquals(question + " / a walk by the sea", shown(asking, 1));
    }
}
