package com.prinero.app.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TconstelScratchTest {
    static Object pl(Object fb) throws Exception { java.lang.reflect.Field f = fb.getClass().getDeclaredField("player"); f.setAccessible(true); return f.get(fb); }
    @Test
    public void more() throws Exception {
        TestSupport.startServer();
        for (int i = 0; i < 12; i++) TestSupport.login("u" + i + "@x.com", "pw");
        ConstelMatchActivity a = Robolectric.buildActivity(ConstelMatchActivity.class).setup().get();
        TestSupport.waitFor(() -> a.bestMatch != null);
        System.out.println("page=" + a.page + " matches=" + a.matches.size());
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.layout_image);
        View cell = ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        TestSupport.waitFor(() -> true);
        cell.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("grid dialog " + d + " showing=" + (d != null && d.isShowing()));
        System.out.println("before dismiss");
        if (d != null) d.dismiss();
        System.out.println("after dismiss");
        TestSupport.waitFor(() -> true);
        java.lang.reflect.Field ff = com.prinero.app.util.ShakeDetector.class.getDeclaredField("feedback"); ff.setAccessible(true);
        java.lang.reflect.Field fe = com.prinero.app.util.ShakeDetector.class.getDeclaredField("enabled"); fe.setAccessible(true);
        Object fb = ff.get(a.shakeHelper);
        System.out.println("enabled=" + fe.get(a.shakeHelper) + " feedback=" + fb + (fb == null ? "" : " player=" + pl(fb)));
        a.findViewById(R.id.butn_refresh).performClick();
        TestSupport.waitFor(() -> a.page == 2);
        System.out.println("page=" + a.page + " matches=" + a.matches.size());
        a.findViewById(R.id.layout_bester).performClick();
        d = ShadowDialog.getLatestDialog();
        System.out.println("best dialog showing=" + d.isShowing() + " like=" + d.findViewById(R.id.butn_like).getVisibility());
        d.findViewById(R.id.butn_send_gifts).performClick();
        TestSupport.waitFor(() -> true);
        System.out.println("gift dialog " + ShadowDialog.getLatestDialog());
    }

    public void wrongGuessAndStory() throws Exception {
        TestSupport.startServer();
        ChatSession x = TestSupport.login("x@x.com", "pw");
        ChatSession me = TestSupport.login("me@x.com", "pw");
        GuessActivity g = Robolectric.buildActivity(GuessActivity.class).setup().get();
        ViewGroup grid = (ViewGroup) g.findViewById(R.id.layout_image);
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_like).performClick();
        TestSupport.waitFor(() -> true);
        System.out.println("wrong=" + g.findViewById(R.id.layout_guess_wrong).getVisibility() + " toast=" + ShadowToast.getTextOfLatestToast());
        g.findViewById(R.id.butn_ignore).performClick();
        System.out.println("finishing=" + g.isFinishing());
        // story dialog from bless wall
        ApiClient2 client = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        client.updateFriend("1", null, null, x.getName());
        GlobalApplication.chatSession = x;
        client.updateFriend("1", null, null, me.getName());
        BlessActivity wall = Robolectric.buildActivity(BlessActivity.class).setup().get();
        TestSupport.waitFor(() -> wall.findViewById(R.id.layout_bless).getVisibility() == View.VISIBLE);
        wall.findViewById(R.id.image_left).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.prinero.app.dialog.StoryDialog);
        Dialog story = ShadowDialog.getLatestDialog();
        System.out.println("story=" + story.getClass() + " showing=" + story.isShowing() + " toast=" + ShadowToast.getTextOfLatestToast() + " name=" + ((TextView) story.findViewById(R.id.name)).getText());
        wall.findViewById(R.id.butn_switch).performClick();
        TestSupport.waitFor(() -> true);
        System.out.println("after switch visible=" + wall.findViewById(R.id.layout_bless).getVisibility());
    }
}
