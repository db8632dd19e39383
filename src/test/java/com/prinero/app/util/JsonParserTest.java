package com.prinero.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinero.app.GlobalApplication;
import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.Channel;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Commodity;
import com.prinero.app.model.CommodityGroup;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;
import com.prinero.app.model.PagedList;
import com.prinero.app.model.Photo;
import com.prinero.app.model.TaggedList;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.model.ViewType;
import com.prinero.app.view.VoteOption;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * JsonParser on the replies of the API stand-in, read through ApiClient2 and the getters that the
 * screens use: the user object (profile card), own profile, gifts, photos, matchers with the
 * fortune id the message screen opens, the recommend list and the messages that votes make.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    private ApiClient2 client;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        AppUtils.clearCache(RuntimeEnvironment.getApplication());
        client = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void userObjectCarriesProfileAlbumAndGifts() throws Exception {
        ChatSession ann = TestSupport.login("ann@example.com", "pw");
        client.updateProfile("Ann", "1990-02-03", "");
        client.postMood("sunny");
        File file = File.createTempFile("album", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write('x');
        out.close();
        String photoUrl = ((Photo) client.uploadAlbumPhoto(file.getPath(), "camera").get(0)).getPath();

        UserProfile3 me = client.fetchMyProfile();
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - 1990 - (now.get(Calendar.DAY_OF_YEAR) < 34 ? 1 : 0);
        assertEquals("Ann", me.getNickname());
        assertEquals(age + "岁", me.getAge());
        assertEquals("水瓶座", me.getConstellation());
        assertEquals(photoUrl, ((Photo) me.getPhotos().get(0)).getPath());

        TestSupport.login("bob@example.com", "pw");
        GiftInfo rose = new GiftInfo();
        rose.setGiftId("1");
        rose.setReceiver(ann.getName());
        assertEquals("玫瑰", client.sendGift(rose).getGift().getTitle());

        Order card = client.fetchProfile(ann.getName(), "0");
        assertEquals("Ann", card.getOrderNo());
        assertEquals(ann.getStatus(), card.getCouponCode()); // the chat jid of Ann's login
        assertEquals("sunny", card.getPostcode());
        assertEquals(photoUrl, ((Photo) card.getItems().get(0)).getPath());
        GiftInfo got = (GiftInfo) card.getReviews().get(0);
        assertEquals("玫瑰", got.getTitle());
        assertEquals("1", got.getCount());
    }

    @Test
    public void matcherCarriesTheFortuneIdItsMessagesUse() throws Exception {
        TestSupport.login("ann@example.com", "pw");
        client.updateProfile("Ann", "1990-02-03", "");
        TestSupport.login("bob@example.com", "pw");
        client.updateProfile("Bob", "1990-06-01", "");

        Commodity best = client.fetchLoveFortune(0).getBestMatch();
        assertEquals(ViewType.Bester, best.getViewType());
        assertEquals("Ann", best.getOrderNo());
        assertEquals("双子座与水瓶座", best.getMatchTitle());
        client.sendFortuneMsg(best.getBanner(), "hello");

        TestSupport.login("ann@example.com", "pw");
        CommodityGroup fortune = client.fetchFortuneMsg(best.getBanner());
        assertEquals("Bob", fortune.getOrderNo());
        assertEquals(1, fortune.getGrade()); // the receiver may accept
        assertEquals("hello", ((Channel) fortune.getChildren().get(0)).getName());
    }

    @Test
    public void voteQueuesAndGuessListsReachTheServer() throws Exception {
        ChatSession ann = TestSupport.login("ann@example.com", "pw");
        for (String name : new String[] {"cat", "dan", "eve"}) {
            TestSupport.login(name + "@example.com", "pw");
        }
        ChatSession bob = TestSupport.login("bob@example.com", "pw");
        ArrayList cards = client.fetchMatching().getItems();
        assertEquals(4, cards.size());

        // Home screen: votes kept until the server confirms them ride along with the next fetch.
        GlobalApplication.recordVote(VoteOption.Like, (Order) cards.get(0));
        GlobalApplication.recordVote(VoteOption.Like, (Order) cards.get(0));
        GlobalApplication.recordVote(VoteOption.Dislike, (Order) cards.get(1));
        // Guess screen: one chosen user, the others sent as the not-chosen list.
        client.submitMatching(((Order) cards.get(2)).getOrderId(),
                GlobalApplication.toIdString(new ArrayList(Arrays.asList(cards.get(3)))));
        PagedList after = client.fetchMatching();
        assertTrue(after.getItems().isEmpty());
        assertEquals(18, after.getPageSize());
        GlobalApplication.sendVote(VoteOption.Like, (Order) cards.get(0));
        assertEquals("", GlobalApplication.getVotedUsers(VoteOption.Like));

        GlobalApplication.chatSession = ann;
        TaggedList messages = client.fetchMessages(null);
        assertEquals(1, messages.size());
        assertEquals("1", ((String[]) messages.getTag())[1]);
        Channel like = (Channel) messages.get(0);
        assertEquals(2, like.getTotal());
        assertEquals(bob.getName(), like.getSummary());
    }
}
