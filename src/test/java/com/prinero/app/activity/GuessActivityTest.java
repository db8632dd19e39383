package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {

    @Test
    public void rightGuessShowsResultAndOpensChat() throws Exception {
        TestSupport.startServer();
        ChatSession admirer = TestSupport.login("admirer@example.com", "pw");
        ChatSession me = TestSupport.login("me@example.com", "pw");
        // A third user, so the grid holds people besides the admirer.
        TestSupport.login("other@example.com", "pw");
        GlobalApplication.chatSession = admirer;
        ApiClient2.getInstance(RuntimeEnvironment.getApplication()).submitMatching(me.getName(), "");
        GlobalApplication.chatSession = me;

        GuessActivity activity = Robolectric.buildActivity(GuessActivity.class).setup().get();
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.layout_image);
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        View admirerAvatar = null;
        // Each row of the grid holds avatars tagged with an Order whose orderId is the user's
        // name.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (admirer.getName().equals(((Order) row.getChildAt(i).getTag()).getOrderId())) {
                    admirerAvatar = row.getChildAt(i);
                }
            }
        }
        // If the admirer is not in the grid, this throws and the test fails.
        admirerAvatar.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.butn_like).performClick();

        // Liking the one who liked me counts as a right guess.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_guess_right).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_guess_wrong).getVisibility());
        activity.findViewById(R.id.butn_chat).performClick();
        assertTrue(TestSupport.opens(TestSupport.nextStarted(), ChatActivity.class));
        // The chat button opens the chat and closes the guess screen.
        assertTrue(activity.isFinishing());
    }
}
