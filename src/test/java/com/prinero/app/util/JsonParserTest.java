package com.prinero.app.util;

import static org.junit.Assert.assertEquals;

import com.prinero.app.TestSupport;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;
import com.prinero.app.model.PagedList;
import com.prinero.app.model.Photo;
import com.prinero.app.model.UserProfile3;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * JsonParser on the replies of the API stand-in, read through ApiClient2 and the getters that the
 * screens use: the user object (profile card), own profile, gifts and photos.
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
        // Whole years from 3 Feb 1990, which is day 34 of every year; earlier in the year the
        // birthday has not come yet.
        int age = now.get(Calendar.YEAR) - 1990 - (now.get(Calendar.DAY_OF_YEAR) < 34 ? 1 : 0);
        assertEquals("Ann", me.getNickname());
        assertEquals(age + "岁", me.getAge());
        // 3 Feb comes after the 20 Jan start of Aquarius.
        assertEquals("水瓶座", me.getConstellation());
        assertEquals(photoUrl, ((Photo) me.getPhotos().get(0)).getPath());

        TestSupport.login("bob@example.com", "pw");
        GiftInfo rose = new GiftInfo();
        rose.setGiftId("1");
        rose.setReceiver(ann.getName());
        assertEquals("玫瑰", client.sendGift(rose).getGift().getTitle());

        // The profile card is read through Order's getters: the nickname comes back from
        // getOrderNo, the jid from getCouponCode, the mood from getPostcode, the album from
        // getItems and the gifts from getTags.
        Order card = client.fetchProfile(ann.getName(), "0");
        assertEquals("Ann", card.getOrderNo());
        assertEquals(ann.getJid(), card.getCouponCode()); // the chat jid of Ann's login
        assertEquals("sunny", card.getPostcode());
        assertEquals(photoUrl, ((Photo) card.getItems().get(0)).getPath());
        GiftInfo got = (GiftInfo) card.getTags().get(0); // given_gifts: mine to Ann
        assertEquals("玫瑰", got.getTitle());
        // The count is of roses to Ann, and Bob sent one.
        assertEquals("1", got.getCount());
    }

    @Test
    public void recommendWithoutUserListKeepsItsMessages() throws Exception {
        // The reply has no user list at all. Parsing must still give an empty list and keep both
        // messages as they came.
        PagedList none = JsonParser.parseRecommend(new JSONObject()
                .put("recommend_message", "暂时没有新的推荐").put("next_recommend_time", "86400"));
        assertEquals("暂时没有新的推荐", none.getRecommendMessage());
        assertEquals("86400", none.getNextRecommendTime());
        assertEquals(0, none.getItems().size());
    }
}
