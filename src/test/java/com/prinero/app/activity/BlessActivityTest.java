package com.prinero.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.dialog.BlessingDialog;
import com.prinero.app.model.Channel;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.TaggedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A third user blesses a couple shown on the wall, and one of the pair receives the blessing as a
 * notice.
 */
@RunWith(RobolectricTestRunner.class)
public class BlessActivityTest {

    @Test
    public void blessingSentShowsOnTheWall() throws Exception {
        TestSupport.startServer();
        ApiClient2 client = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        ChatSession romeo = TestSupport.login("romeo@example.com", "pw");
        ChatSession juliet = TestSupport.login("juliet@example.com", "pw");
        // Friend updates act as the session last signed in. Juliet names romeo, then the session
        // switches so romeo names juliet.
        client.updateFriend("1", null, null, romeo.getName());
        GlobalApplication.chatSession = romeo;
        client.updateFriend("1", null, null, juliet.getName());
        // A third user views the wall, so the pair shows there as another couple.
        TestSupport.login("friar@example.com", "pw");

        BlessActivity wall = Robolectric.buildActivity(BlessActivity.class).setup().get();
        TestSupport.waitFor(() -> wall.findViewById(R.id.layout_bless).getVisibility() == View.VISIBLE);
        assertEquals("u" + juliet.getName() + "和u" + romeo.getName(), ((TextView) wall.findViewById(R.id.tip1)).getText().toString());
        assertEquals("0", ((TextView) wall.findViewById(R.id.hopeful)).getText().toString());
        wall.findViewById(R.id.butn_bless).performClick();
        Dialog blessing = ShadowDialog.getLatestDialog();
        assertTrue(blessing.isShowing());
        // the blessing's words (its label) fly off and reach the pair, not its count
        assertEquals("祝福", ((TextView) wall.container.getChildAt(0)).getText().toString());
        // the dialog closes by itself; past the last couple the wall loads again and shows the blessing counted
        TestSupport.waitFor(() -> "1".equals(((TextView) wall.findViewById(R.id.hopeful)).getText().toString()));
        assertEquals(View.VISIBLE, wall.findViewById(R.id.layout_bless).getVisibility());
        // Back as romeo to read his notices. The newest one should end with the blessing's words.
        GlobalApplication.chatSession = romeo;
        TaggedList notices = client.fetchMessages(null);
        assertTrue(((Channel) notices.get(notices.size() - 1)).getName().endsWith("：祝福"));
    }

    @Test
    public void aBlessingDialogWithoutABlessingIsNotShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null blessing, show must leave the dialog hidden.
        BlessingDialog dialog = new BlessingDialog(activity, null);
        dialog.show();
        assertFalse(dialog.isShowing());
    }
}
