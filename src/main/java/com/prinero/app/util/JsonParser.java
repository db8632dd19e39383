/*
 * Turns server JSON, given either as raw text or as parsed objects, into the app's model objects,
 * with one static method for each response shape. Most methods read keys with the lenient opt*
 * accessors, so an absent key becomes an empty string or zero. Most also wrap their work in a
 * catch-all that prints the stack trace and returns null. The helpers fillUserInfo, parseMatcher
 * and parseFaces have no catch of their own and rely on the catch in the public method that calls
 * them. fillUserInfo is shared by parseUser and parseMatcher, and through them by the list and
 * matcher parsers, while one static flag makes two methods inject fixed sample values.
 */
package com.prinero.app.util;

import android.text.TextUtils;

import com.prinero.app.message.ConnectConfiguration;
import com.prinero.app.model.Attachment;
import com.prinero.app.model.Badge;
import com.prinero.app.model.Category;
import com.prinero.app.model.Channel;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Commodity;
import com.prinero.app.model.CommodityBundle;
import com.prinero.app.model.CommodityGroup;
import com.prinero.app.model.Face;
import com.prinero.app.model.FaceSet;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.KeyValue;
import com.prinero.app.model.Order;
import com.prinero.app.model.PagedList;
import com.prinero.app.model.Photo;
import com.prinero.app.model.Product;
import com.prinero.app.model.ReportInfo;
import com.prinero.app.model.ResponseStatus;
import com.prinero.app.model.Setting;
import com.prinero.app.model.TaggedList;
import com.prinero.app.model.Trans;
import com.prinero.app.model.DailyLuck;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.model.ViewType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and one static flag, so the parse methods keep no state between calls
 * and can be called in any order.
 */
public final class JsonParser {

	/**
	 * When true, parseRecommend forces if_less_love to 1 and the page size to 2, and
	 * parseMessageList appends four hard-coded sample messages after the parsed ones; nothing in
	 * this class assigns it after its initial false.
	 */
	private static boolean testMode = false;

	/**
	 * Expects a top-level object whose "data" object holds a "trans" object. Returns null for
	 * empty or unparsable text and for a missing "data" object. A missing "trans" also gives null:
	 * the null trans_json throws inside the try, and the catch resets the result.
	 */
	public static Trans parseTrans(String response) {

		Trans trans = null;

		if (!TextUtils.isEmpty(response)) {

			try {

				JSONObject result = new JSONObject(response);

				JSONObject data = result.optJSONObject("data");

				if (data != null) {

					JSONObject trans_json = data.optJSONObject("trans");

					trans = new Trans();

					trans.setPid(trans_json.optString("pid"));

					trans.setUrl(trans_json.optString("url"));

					trans.setUpid(trans_json.optString("upid"));

				}

			} catch (Exception e) {

				e.printStackTrace();

				// Clears the Trans that may already be half filled, so callers receive either null
				// or an object whose three fields were all read.
				trans = null;

			}

		}

		return trans;

	}

	/**
	 * Reads one entry of a profile's gender choice list into a ReportInfo. As a side effect, it
	 * writes that entry's label into the given profile's gender when chk_flag is 1, so when
	 * several entries are flagged the last one read wins. Returns null for a null entry or a
	 * failure while reading.
	 */
	private static ReportInfo parseCheckItem(JSONObject json, UserProfile3 up) {

		ReportInfo info = null;

		if (json != null) {

			try {

				info = new ReportInfo();

				info.setCheckFlag(json.optInt("chk_flag"));

				info.setLabel(json.optString("label"));

				info.setValue(json.optInt("value"));

				// the checked item's label is taken as the profile's gender

				if (json.optInt("chk_flag") == 1) {

					up.setGender(json.optString("label"));

				}

			} catch (Exception e) {

				e.printStackTrace();

				info = null;

			}

		}

		return info;

	}

	/**
	 * Copies one user record into the given Order and returns that same object, or returns null
	 * when either argument is null. parseMatcher passes a Commodity here. Keys are stored by the
	 * fixed pairing below, not by matching names: "nickname" goes to orderNo, "age" to shopName,
	 * "friend_flag" to stock and "is_friend" to score. Go by this pairing, not by the setter
	 * names. There is no catch here, so any exception reaches the caller's catch.
	 */
	private static Order fillUserInfo(Order order, JSONObject json) {

		if (json != null && order != null) {

			order.setOrderId(json.optString("account_id"));

			order.setOrderNo(json.optString("nickname"));

			order.setShopName(json.optString("age"));

			order.setShopId(json.optString("gender"));

			order.setBuyerId(json.optString("avatar_url"));

			order.setIfLove(json.optInt("if_love"));

			order.setCouponCode(json.optString("jid"));

			order.setNote(json.optString("detail"));

			order.setStock(json.optInt("friend_flag"));

			order.setBuyerName(json.optString("record_url"));

			order.setOrderStatus(json.optInt("rec_duration"));

			order.setDesc(json.optString("desc"));

			order.setExt(json.optString("fuzzy_tips"));

			// meet_time is stored only when it is non-empty and DateUtils.parseDate returns a
			// date; it is kept as epoch milliseconds from Date.getTime. Otherwise updatedAt keeps
			// its previous value.
			if (!TextUtils.isEmpty(json.optString("meet_time"))) {

				Date meetTime = DateUtils.parseDate(json.optString("meet_time"));

				if (meetTime != null) {

					order.setUpdatedAt(meetTime.getTime());

				}

			}

			// feeds

			JSONArray feeds = json.optJSONArray("feeds");

			// Feed entries are copied as strings with no emptiness filter, unlike the tips
			// keywords below. The list is set only when the array has at least one element.
			if (feeds != null && feeds.length() > 0) {

				ArrayList<String> arrayList = new ArrayList<String>();

				for (int i = 0; i < feeds.length(); i++) {

					arrayList.add(feeds.optString(i));

				}

				order.setFeeds(arrayList);

			}

			// albums

			JSONObject albums = json.optJSONObject("albums");

			// The albums, moods, gift and fortune sections share one layout: label0 holds a
			// pre/suf pair, and label1 (where present) holds that section's payload.
			if (albums != null) {

				JSONObject label0 = albums.optJSONObject("label0");

				if (label0 != null) {

					order.setAlbumsPrefix(label0.optString("pre"));

					order.setAlbumsSuffix(label0.optString("suf"));

				}

				ArrayList<Photo> arrayList = parsePhotos(albums
						.optJSONArray("label1"));

				// parsePhotos never returns null, so this size check is what leaves albums unset
				// when label1 is missing or holds no objects.
				if (arrayList != null && arrayList.size() > 0) {

					order.setAlbums(arrayList);

				}

			}

			// moods

			JSONObject moods = json.optJSONObject("moods");

			if (moods != null) {

				JSONObject label0 = moods.optJSONObject("label0");

				if (label0 != null) {

					order.setMoodsPrefix(label0.optString("pre"));

					order.setMoodsSuffix(label0.optString("suf"));

				}

				order.setMood(moods.optString("label1"));

			}

			// gifts

			JSONObject given_gifts = json.optJSONObject("given_gifts");

			if (given_gifts != null) {

				JSONObject label0 = given_gifts.optJSONObject("label0");

				if (label0 != null) {

					order.setGivenGiftsPrefix(label0.optString("pre"));

					order.setGivenGiftsSuffix(label0.optString("suf"));

				}

				JSONArray label1 = given_gifts.optJSONArray("label1");

				// Gifts that are not objects or fail to parse are skipped. The given list is
				// stored with setTags, while the received list below uses setReceivedGifts.
				if (label1 != null && label1.length() > 0) {

					ArrayList<GiftInfo> arrayList = new ArrayList<GiftInfo>();

					for (int i = 0; i < label1.length(); i++) {

						GiftInfo gift = parseGift(label1.optJSONObject(i));

						if (gift != null) {

							arrayList.add(gift);

						}

					}

					order.setTags(arrayList);

				}

			}

			JSONObject received_gifts = json.optJSONObject("recieve_gifts");

			if (received_gifts != null) {

				JSONObject label0 = received_gifts.optJSONObject("label0");

				if (label0 != null) {

					order.setReceivedGiftsPrefix(label0.optString("pre"));

					order.setReceivedGiftsSuffix(label0.optString("suf"));

				}

				JSONArray label1 = received_gifts.optJSONArray("label1");

				if (label1 != null && label1.length() > 0) {

					ArrayList<GiftInfo> arrayList = new ArrayList<GiftInfo>();

					for (int i = 0; i < label1.length(); i++) {

						GiftInfo gift = parseGift(label1.optJSONObject(i));

						if (gift != null) {

							arrayList.add(gift);

						}

					}

					order.setReceivedGifts(arrayList);

				}

			}

			// fortune

			JSONObject fortune = json.optJSONObject("fortune");

			if (fortune != null) {

				JSONObject label0 = fortune.optJSONObject("label0");

				if (label0 != null) {

					order.setFortunePrefix(label0.optString("pre"));

					order.setFortuneSuffix(label0.optString("suf"));

				}

				// This raw meet_time string from the fortune block is stored apart from the
				// top-level meet_time, which is parsed into updatedAt above.
				order.setFortuneMeetTime(fortune.optString("meet_time"));

			}

			// tips

			JSONObject tips = json.optJSONObject("tips");

			if (tips != null) {

				order.setTipsContent(tips.optString("content"));

				JSONArray keywords = tips.optJSONArray("keyword");

				// Empty keywords are dropped; if every keyword is empty the list is still set, but
				// empty.
				if (keywords != null && keywords.length() > 0) {

					ArrayList<String> arrayList = new ArrayList<String>();

					for (int i = 0; i < keywords.length(); i++) {

						String s = keywords.optString(i);

						if (!TextUtils.isEmpty(s)) {

							arrayList.add(s);

						}

					}

					order.setTipsKeywords(arrayList);

				}

			}

			// alert

			JSONObject alert = json.optJSONObject("alert");

			if (alert != null) {

				order.setAlertStatus(alert.optInt("status"));

				order.setAlertTitle(alert.optString("title"));

				order.setAlertContent(alert.optString("content"));

			}

			order.setIcon(json.optString("icon"));

			order.setRelationId(json.optString("relation_id"));

			JSONObject buttons = json.optJSONObject("buttons");

			// Each button object is optional and sets only its own show flag and tips pair; an
			// absent button leaves its two fields as they were.
			if (buttons != null) {

				JSONObject gift = buttons.optJSONObject("gift");

				if (gift != null) {

					order.setGiftButtonShow(gift.optInt("show"));

					order.setGiftButtonTips(gift.optString("tips"));

				}

				JSONObject test = buttons.optJSONObject("test");

				if (test != null) {

					order.setTestButtonShow(test.optInt("show"));

					order.setTestButtonTips(test.optString("tips"));

				}

				JSONObject bless = buttons.optJSONObject("bless");

				if (bless != null) {

					order.setBlessButtonShow(bless.optInt("show"));

					order.setBlessButtonTips(bless.optString("tips"));

				}

				// 加好友和拒绝

				JSONObject friend = buttons.optJSONObject("friend");

				if (friend != null) {

					order.setFriendButtonShow(friend.optInt("show"));

					order.setFriendButtonTips(friend.optString("tips"));

				}

				JSONObject refuse = buttons.optJSONObject("refuse");

				if (refuse != null) {

					order.setRefuseButtonShow(refuse.optInt("show"));

					order.setRefuseButtonTips(refuse.optString("tips"));

				}

				JSONObject forget = buttons.optJSONObject("forget");

				if (forget != null) {

					order.setForgetButtonShow(forget.optInt("show"));

					order.setForgetButtonTips(forget.optString("tips"));

				}

			}

			// The top-level "bless" object is separate from buttons.bless and becomes a Product
			// through parseBlessInfo.
			JSONObject bless_info = json.optJSONObject("bless");

			if (bless_info != null) {

				order.setBlessInfo(parseBlessInfo(bless_info));

			}

			// is_friend is stored as score, while friend_flag was stored as stock further up.
			order.setScore(json.optInt("is_friend"));

		} else {

			order = null;

		}

		return order;

	}

	/**
	 * Builds a Category from a question record: question_id goes to code, relation_id to name and
	 * message to url, and aid is copied in as the account id. Empty answers are dropped, and
	 * entries stay unset when the answers array is absent or empty. Returns null for null json or
	 * a failure while reading.
	 */
	public static Category parseQuestion(JSONObject json, String aid) {

		Category category = null;

		if (json != null) {

			try {

				category = new Category();

				category.setAccountId(aid);

				category.setCode(json.optString("question_id"));

				category.setName(json.optString("relation_id"));

				category.setUrl(json.optString("message"));

				JSONArray answers = json.optJSONArray("answers");

				if (answers != null && answers.length() > 0) {

					ArrayList<String> arrayList = new ArrayList<String>();

					for (int i = 0; i < answers.length(); i++) {

						String a = answers.optString(i);

						if (!TextUtils.isEmpty(a)) {

							arrayList.add(a);

						}

					}

					category.setEntries(arrayList);

				}

			} catch (Exception e) {

				e.printStackTrace();

				category = null;

			}

		}

		return category;

	}

	/**
	 * Always returns a list, empty for a null or empty array, so callers need no null check.
	 * Entries that are not JSON objects are skipped, and each kept photo's missing fields become
	 * empty strings.
	 */
	public static ArrayList<Photo> parsePhotos(JSONArray array) {

		ArrayList<Photo> arrayList = new ArrayList<Photo>();

		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {

				JSONObject photo_json = array.optJSONObject(i);

				if (photo_json != null) {

					Photo photo = new Photo();

					photo.setId(photo_json.optString("id"));

					photo.setPictureUrl(photo_json.optString("picture_url"));

					photo.setCommitTime(photo_json.optString("commit_time"));

					photo.setSource(photo_json.optString("source"));

					arrayList.add(photo);

				}

			}

		}

		return arrayList;

	}

	/**
	 * Unlike the opt-based parsers, this uses getJSONArray, which throws when "ads_strategy" is
	 * missing or is not an array; a null result also throws. Both cases land in the catch and
	 * return null, and an empty array also returns null rather than an empty list.
	 */
	public static ArrayList<Setting> parseAdStrategies(JSONObject result) {

		ArrayList<Setting> array = null;

		try {

			JSONArray strategies = result.getJSONArray("ads_strategy");

			if (strategies != null && strategies.length() > 0) {

				// The list exists before the loop starts. If an entry is not an object,
				// getJSONObject throws mid-loop, and the strategies read before it are still
				// returned.
				array = new ArrayList<Setting>();

				for (int i = 0; i < strategies.length(); i++) {

					Setting ads = new Setting();

					JSONObject json = strategies.getJSONObject(i);

					ads.setType(json.optString("type"));

					ads.setName(json.optString("name"));

					ads.setOpen(json.optString("open"));

					array.add(ads);

				}

			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return array;

	}

	/**
	 * Maps a bless block onto a Product: l_id and l_avatar fill the left side, r_id and r_avatar
	 * the right, and missing keys become empty strings. Returns null for null input or a failure
	 * while reading.
	 */
	public static Product parseBlessInfo(JSONObject json) {

		Product product = null;

		if (json != null) {

			try {

				product = new Product();

				product.setCid(json.optString("cid"));

				product.setLabelBless(json.optString("label_bless"));

				product.setLabelCurse(json.optString("label_curse"));

				product.setLabelTotal(json.optString("label_total"));

				product.setTips(json.optString("tips"));

				product.setLabel(json.optString("label"));

				product.setLeftId(json.optString("l_id"));

				product.setLeftAvatar(json.optString("l_avatar"));

				product.setRightId(json.optString("r_id"));

				product.setRightAvatar(json.optString("r_avatar"));

				product.setAccountId(json.optString("account_id"));

			} catch (Exception e) {

				e.printStackTrace();

				product = null;

			}

		}

		return product;

	}

	/**
	 * Parses a top-level JSON array of face sets with the strict get* accessors, so a missing
	 * name, faces array or face field throws. Any failure, including unparsable text, stops
	 * parsing at that point. Sets finished before it stay in the returned list, and the method
	 * never returns null.
	 */
	public static List parseFaceSets(String response) {

		List setList = new ArrayList();

		try {

			JSONArray array = new JSONArray(response);

			if (array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {

					JSONObject currentObj = array.getJSONObject(i);

					FaceSet faceset = new FaceSet();

					faceset.setName(currentObj.getString("name"));

					faceset.setFaces(parseFaces(currentObj.getJSONArray("faces")));

					setList.add(faceset);

				}

			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

		return setList;

	}

	/**
	 * Reads every entry strictly and lets JSONException propagate to parseFaceSets. One malformed
	 * face therefore drops its whole set, not just that face, and also stops the sets after it.
	 */
	private static List parseFaces(JSONArray array) throws JSONException {

		List faceList = new ArrayList();

		// type face

		for (int j = 0; j < array.length(); j++) {

			JSONObject faceObj = array.getJSONObject(j);

			Face emotion = new Face();

			emotion.setId(faceObj.getString("id"));

			emotion.setName(faceObj.getString("name"));

			emotion.setPicture(faceObj.getString("picture"));

			faceList.add(emotion);

		}

		return faceList;

	}

	/**
	 * Reads one gift record as plain strings, including total, so no numeric conversion happens
	 * here. Returns null for null input or a failure while reading.
	 */
	public static GiftInfo parseGift(JSONObject json) {

		GiftInfo info = null;

		if (json != null) {

			try {

				info = new GiftInfo();

				info.setGiftId(json.optString("gift_id"));

				info.setName(json.optString("name"));

				info.setUrl(json.optString("url"));

				info.setTotal(json.optString("total"));

				info.setRemark(json.optString("remark"));

				info.setSender(json.optString("sender"));

				info.setReceiver(json.optString("reciever"));

			} catch (Exception e) {

				e.printStackTrace();

				info = null;

			}

		}

		return info;

	}

	/**
	 * Uses the same envelope as parseTrans but reads data.fortune_msg into a Badge: a status plus
	 * an optional msg with title and content. A missing fortune_msg throws on the null reference
	 * and returns null through the catch. A missing msg leaves title and content unset.
	 */
	public static Badge parseFortuneMsg(String response) {

		Badge badge = null;

		if (!TextUtils.isEmpty(response)) {

			try {

				JSONObject result = new JSONObject(response);

				JSONObject data = result.optJSONObject("data");

				if (data != null) {

					JSONObject json = data.optJSONObject("fortune_msg");

					badge = new Badge();

					badge.setStatus(json.optInt("status"));

					JSONObject msg = json.optJSONObject("msg");

					if (msg != null) {

						badge.setTitle(msg.optString("title"));

						badge.setContent(msg.optString("content"));

					}

				}

			} catch (Exception e) {

				e.printStackTrace();

				badge = null;

			}

		}

		return badge;

	}

	/**
	 * Never returns null: a null or empty array gives an empty list. Every element is kept in its
	 * string form, empty ones included, unlike the keyword loop in fillUserInfo.
	 */
	private static ArrayList parseStringList(JSONArray array) {

		ArrayList arrayList = new ArrayList();

		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {

				arrayList.add(array.optString(i));

			}

		}

		return arrayList;

	}

	/**
	 * Walks mycharm.summary for four title/content blocks and mycharm for four name/value
	 * counters. Every level is optional, so a partial response gives a DailyLuck with only the
	 * present parts set. daily_lucks is stored as a raw string.
	 */
	public static DailyLuck parseCharm(JSONObject json) {

		DailyLuck charm = null;

		if (json != null) {

			try {

				charm = new DailyLuck();

				charm.setDailyLucks(json.optString("daily_lucks"));

				JSONObject mycharm = json.optJSONObject("mycharm");

				if (mycharm != null) {

					JSONObject summary = mycharm.optJSONObject("summary");

					if (summary != null) {

						JSONObject intro = summary.optJSONObject("intro");

						if (intro != null) {

							charm.setIntroTitle(intro.optString("title"));

							charm.setIntroContent(intro.optString("content"));

							// parseStringList guarantees a non-null keyword list here, even when
							// "keyword" is absent.
							charm.setIntroKeywords(parseStringList(intro
									.optJSONArray("keyword")));

						}

						JSONObject cmt = summary.optJSONObject("cmt");

						if (cmt != null) {

							charm.setCommentTitle(cmt.optString("title"));

							charm.setCommentContent(cmt.optString("content"));

						}

						JSONObject levelup = summary.optJSONObject("levelup");

						if (levelup != null) {

							charm.setLevelUpTitle(levelup.optString("title"));

							charm.setLevelUpContent(levelup.optString("content"));

						}

						JSONObject lvl = summary.optJSONObject("lvl");

						if (lvl != null) {

							charm.setLevelTitle(lvl.optString("title"));

						}

					}

					JSONObject charm_value = mycharm.optJSONObject("charm");

					if (charm_value != null) {

						charm.setCharmName(charm_value.optString("name"));

						charm.setCharmValue(charm_value.optString("value"));

					}

					JSONObject loved_cnt = mycharm.optJSONObject("loved_cnt");

					if (loved_cnt != null) {

						charm.setLovedCountName(loved_cnt.optString("name"));

						charm.setLovedCountValue(loved_cnt.optString("value"));

					}

					JSONObject view_cnt = mycharm.optJSONObject("view_cnt");

					if (view_cnt != null) {

						charm.setViewCountName(view_cnt.optString("name"));

						charm.setViewCountValue(view_cnt.optString("value"));

					}

					JSONObject gift_cnt = mycharm.optJSONObject("gift_cnt");

					if (gift_cnt != null) {

						charm.setGiftCountName(gift_cnt.optString("name"));

						charm.setGiftCountValue(gift_cnt.optString("value"));

					}

				}

			} catch (Exception e) {

				e.printStackTrace();

				charm = null;

			}

		}

		return charm;

	}

	/**
	 * Fills a CommodityGroup: status goes to grade, msg to a title/content pair, and the profile
	 * keys follow the same key-to-field pairing as fillUserInfo, though fewer keys are read. Each
	 * object in msgs becomes a Channel holding only content and commit_time.
	 */
	public static CommodityGroup parseProfileResult(JSONObject result) {

		CommodityGroup group = null;

		if (result != null) {

			try {

				group = new CommodityGroup();

				group.setGrade(result.optInt("status"));

				JSONObject msg = result.optJSONObject("msg");

				if (msg != null) {

					group.setMsgTitle(msg.optString("title"));

					group.setMsgContent(msg.optString("content"));

				}

				JSONObject profile = result.optJSONObject("profile");

				if (profile != null) {

					group.setOrderId(profile.optString("account_id"));

					group.setOrderNo(profile.optString("nickname"));

					group.setBuyerId(profile.optString("avatar_url"));

					group.setShopId(profile.optString("gender"));

					group.setShopName(profile.optString("age"));

					group.setOrderStatus(profile.optInt("rec_duration"));

					group.setBuyerName(profile.optString("record_url"));

					group.setCouponCode(profile.optString("jid"));

					group.setDesc(profile.optString("desc"));

				}

				JSONArray msgs = result.optJSONArray("msgs");

				// Entries that are not objects are skipped, and messages stay unset when msgs is
				// absent or empty.
				if (msgs != null && msgs.length() > 0) {

					ArrayList<Channel> msg_list = new ArrayList<Channel>();

					for (int i = 0; i < msgs.length(); i++) {

						JSONObject json = msgs.optJSONObject(i);

						if (json != null) {

							Channel info = new Channel();

							info.setContent(json.optString("content"));

							info.setTime(json.optString("commit_time"));

							msg_list.add(info);

						}

					}

					group.setMessages(msg_list);

				}

			} catch (Exception e) {

				e.printStackTrace();

				group = null;

			}

		}

		return group;

	}

	/**
	 * Builds a CommodityBundle from an optional best_matcher object and an optional matchers
	 * array, tagging each Commodity with ViewType.Bester or ViewType.Matcher. parseMatcher has no
	 * catch, so an exception while reading any one matcher discards the whole bundle through this
	 * method's catch.
	 */
	public static CommodityBundle parseMatcherResult(JSONObject result) {

		CommodityBundle group = null;

		if (result != null) {

			try {

				group = new CommodityBundle();

				JSONObject best_matcher = result.optJSONObject("best_matcher");

				if (best_matcher != null) {

					Commodity p = parseMatcher(best_matcher);

					if (p != null) {

						p.setViewType(ViewType.Bester);

						group.setBestMatcher(p);

					}

				}

				JSONArray matchers = result.optJSONArray("matchers");

				if (matchers != null && matchers.length() > 0) {

					ArrayList<Commodity> plist = new ArrayList<Commodity>();

					for (int i = 0; i < matchers.length(); i++) {

						JSONObject json = matchers.optJSONObject(i);

						if (json != null) {

							Commodity info = parseMatcher(json);

							if (info != null) {

								info.setViewType(ViewType.Matcher);

								plist.add(info);

							}

						}

					}

					group.setMatchers(plist);

				}

			} catch (Exception e) {

				e.printStackTrace();

				group = null;

			}

		}

		return group;

	}

	/**
	 * Builds one Commodity: the profile goes through fillUserInfo, brief fills the brief title,
	 * intro and items, and detail, items, button and status fill the rest. Returns null only for
	 * null input.
	 */
	private static Commodity parseMatcher(JSONObject json) {

		Commodity product = null;

		if (json != null) {

			product = new Commodity();

			JSONObject profile = json.optJSONObject("profile");

			if (profile != null) {

				// fillUserInfo returns the very object it receives, so casting the result back to
				// Commodity cannot fail.
				product = (Commodity) fillUserInfo(product, profile);

			}

			JSONObject brief = json.optJSONObject("brief");

			if (brief != null) {

				product.setBriefTitle(brief.optString("title"));

				product.setBriefIntro(brief.optString("intro"));

				JSONArray items = brief.optJSONArray("items");

				if (items != null && items.length() > 0) {

					ArrayList<KeyValue> l = new ArrayList<KeyValue>();

					for (int i = 0; i < items.length(); i++) {

						JSONObject o = items.optJSONObject(i);

						if (o != null) {

							KeyValue info = new KeyValue();

							info.setKey(o.optString("title"));

							info.setValue(o.optString("content"));

							l.add(info);

						}

					}

					product.setBriefItems(l);

				}

			}

			JSONObject detail = json.optJSONObject("detail");

			if (detail != null) {

				product.setDetailIntro(detail.optString("intro"));

				JSONArray items = detail.optJSONArray("items");

				if (items != null && items.length() > 0) {

					ArrayList<KeyValue> l = new ArrayList<KeyValue>();

					for (int i = 0; i < items.length(); i++) {

						JSONObject o = items.optJSONObject(i);

						if (o != null) {

							KeyValue info = new KeyValue();

							info.setKey(o.optString("title"));

							info.setValue(o.optString("content"));

							l.add(info);

						}

					}

					product.setDetailItems(l);

				}

			}

			JSONArray items = json.optJSONArray("items");

			if (items != null && items.length() > 0) {

				ArrayList<KeyValue> arrayList = new ArrayList<KeyValue>();

				for (int i = 0; i < items.length(); i++) {

					JSONObject o = items.optJSONObject(i);

					if (o != null) {

						KeyValue info = new KeyValue();

						info.setKey(o.optString("title"));

						info.setValue(o.optString("content"));

						arrayList.add(info);

					}

				}

				// This runs after detail.items, so when both a top-level "items" array and
				// detail.items are present, the top-level list replaces the detail list in
				// detailItems.
				product.setDetailItems(arrayList);

			}

			JSONObject button = json.optJSONObject("button");

			if (button != null) {

				product.setButtonText(button.optString("text"));

				product.setButtonShow(button.optInt("show"));

			}

			// status is stored as grade, the same key-to-field pairing parseProfileResult uses for
			// CommodityGroup.
			product.setGrade(json.optInt("status"));

			product.setFortuneId(json.optString("fortune_id"));

		}

		return product;

	}

	/**
	 * Returns null unless "userinfo" is present as an array; an empty array gives an empty
	 * TaggedList. Each entry goes through parseUser, and entries that are not objects or fail to
	 * parse are dropped. The top-level message is read only once the array exists.
	 */
	public static TaggedList parseUserList(JSONObject json) {

		TaggedList users = null;

		if (json != null) {

			try {

				JSONArray jsonArray = json.optJSONArray("userinfo");

				if (jsonArray != null) {

					users = new TaggedList();

					for (int i = 0; i < jsonArray.length(); i++) {

						Order user = parseUser(jsonArray.optJSONObject(i));

						if (user != null) {

							users.add(user);

						}

					}

					users.setMessage(json.optString("message"));

				}

			} catch (Exception e) {

				e.printStackTrace();

				users = null;

			}

		}

		return users;

	}

	/**
	 * Has no null check, so a null result throws on the first read and the catch returns null.
	 * Otherwise it returns a PagedList whose user list is never null. less_love_sum is stored as
	 * the page size.
	 */
	public static PagedList parseRecommend(JSONObject result) {

		PagedList msg = null;

		try {

			msg = new PagedList();

			msg.setRecommendMessage(result.optString("recommend_message"));

			msg.setRecommendMessage1(result.optString("recommend_message1"));

			msg.setRecommendMessage2(result.optString("recommend_message2"));

			msg.setRecommendTime(result.optString("recommend_time"));

			msg.setNextRecommendTime(result.optString("next_recommend_time"));

			msg.setIfLessLove(result.optInt("if_less_love"));

			msg.setPageSize(result.optInt("less_love_sum"));

			if (testMode) {

				// Test mode overwrites both values just read, so with the flag on the page size is
				// 2 whatever the server sent.
				msg.setIfLessLove(1);

				msg.setPageSize(2);

			}

			ArrayList<Order> list = new ArrayList<Order>();

			JSONArray jsonArray = result.optJSONArray("userinfo");

			// optJSONArray returns null when "userinfo" is missing or is not an array; the recommend
			// fields read above are then kept with an empty user list.
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {

				Order user = parseUser(jsonArray.optJSONObject(i));

				if (user != null) {

					// Each user gets the list-level recommend label only when that label is
					// non-empty; an empty label leaves the user's own label untouched.
					if (!TextUtils.isEmpty(msg.getRecommendLabel())) {

						user.setRecommendLabel(msg.getRecommendLabel());

					}

					list.add(user);

				}

			}

			msg.setUsers(list);

		} catch (Exception e) {

			e.printStackTrace();

			// Any exception discards the partly built PagedList along with the users already
			// parsed.
			msg = null;

		}

		return msg;

	}

	/**
	 * Reads two reconnect schedules, the interval_* values and the persist_* values, as longs.
	 * Missing keys become 0, so an empty object gives a zero-filled policy, not null.
	 */
	public static ConnectConfiguration parseRetryPolicy(JSONObject json) {

		ConnectConfiguration policy = null;

		if (json != null) {

			try {

				policy = new ConnectConfiguration();

				policy.setIntervalStart(json.optLong("interval_start"));

				policy.setIntervalStep(json.optLong("interval_step"));

				policy.setIntervalMax(json.optLong("interval_max"));

				policy.setPersistStart(json.optLong("persist_start"));

				policy.setPersistStep(json.optLong("persist_step"));

				policy.setPersistMin(json.optLong("persist_min"));

			} catch (Exception e) {

				e.printStackTrace();

				policy = null;

			}

		}

		return policy;

	}

	/**
	 * Unlike most parsers here, this throws JSONException when "data" or "data.messages" is
	 * missing, and throws NullPointerException on a null result. Callers must handle both. The
	 * tags array holds utime at index 0 and n at index 1.
	 */
	public static TaggedList parseMessageList(JSONObject result)
			throws JSONException {

		TaggedList arrayList = new TaggedList();

		JSONObject jsonData = result.getJSONObject("data");

		arrayList.setTags(new String[] { jsonData.optString("utime"),
				jsonData.optString("n") });

		JSONArray jsonArray = jsonData.getJSONArray("messages");

		for (int i = 0; i < jsonArray.length(); i++) {

			// optJSONObject gives null for a non-object entry, and parseChatMessage then returns
			// null, so such entries are skipped.
			Channel msg = parseChatMessage(jsonArray.optJSONObject(i));

			if (msg != null) {

				arrayList.add(msg);

			}

		}

		// sample messages appended in test mode

		if (testMode) {

			// The four samples differ only in id, centerVisible, title, content and the type value
			// stored through setTotal (8 through 11). All four share the same time and target id.
			Channel msg = new Channel();

			msg.setId("8888");

			msg.setCenterVisible(1);

			msg.setTotal(8);

			msg.setTitle("CONSTEL_MATCH");

			msg.setContent("content CONSTEL_MATCH");

			msg.setTime("2013-01-16 23:23:23");

			msg.setTargetId("23");

			arrayList.add(msg);

			msg = new Channel();

			msg.setId("9999");

			msg.setCenterVisible(0);

			msg.setTotal(9);

			msg.setTitle("TYPE_BEG_LOVE");

			msg.setContent("content TYPE_BEG_LOVE");

			msg.setTime("2013-01-16 23:23:23");

			msg.setTargetId("23");

			arrayList.add(msg);

			msg = new Channel();

			msg.setId("1010");

			msg.setCenterVisible(0);

			msg.setTotal(10);

			msg.setTitle("TYPE_GIFT_RECEIVED RIGHT");

			msg.setContent("content TYPE_GIFT_RECEIVED RIGHT");

			msg.setTime("2013-01-16 23:23:23");

			msg.setTargetId("23");

			arrayList.add(msg);

			msg = new Channel();

			msg.setId("1111");

			msg.setCenterVisible(1);

			msg.setTotal(11);

			msg.setTitle("BLESS LEFT");

			msg.setContent("content BLESS LEFT");

			msg.setTime("2013-01-16 23:23:23");

			msg.setTargetId("23");

			arrayList.add(msg);

		}

		return arrayList;

	}

	/**
	 * The server's type is stored with setTotal and ctime goes to time; missing keys become empty
	 * strings or 0. Returns null for null input or a failure while reading.
	 */
	private static Channel parseChatMessage(JSONObject json) {

		Channel chatMessage = null;

		if (json != null) {

			try {

				chatMessage = new Channel();

				chatMessage.setId(json.optString("id"));

				chatMessage.setCenterVisible(json.optInt("center_visible"));

				chatMessage.setTotal(json.optInt("type"));

				chatMessage.setTitle(json.optString("title"));

				chatMessage.setTotal(json.optInt("type"));

				chatMessage.setContent(json.optString("content"));

				chatMessage.setTargetId(json.optString("target_id"));

				chatMessage.setUrl(json.optString("url"));

				chatMessage.setTime(json.optString("ctime"));

			} catch (Exception e) {

				e.printStackTrace();

				chatMessage = null;

			}

		}

		return chatMessage;

	}

	/**
	 * Wraps fillUserInfo with a fresh Order. If it throws, the assignment never completes, so user
	 * stays null and the caller never sees a partly filled Order.
	 */
	public static Order parseUser(JSONObject json) {

		Order user = null;

		if (json != null) {

			try {

				user = fillUserInfo(new Order(), json);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		return user;

	}

	/**
	 * Maps login keys onto a ChatSession by the pairing below: token goes to avatar, passwd to
	 * password, first to quantity, status to count and status_desc to url. The tips object becomes
	 * the session's Attachment profile only when it has at least one key; an absent or empty tips
	 * object leaves profile unset.
	 */
	public static ChatSession parseLoginInfo(JSONObject json) {

		ChatSession chat = null;

		if (json != null) {

			try {

				chat = new ChatSession();

				chat.setAccountId(json.optString("account_id"));

				chat.setAvatar(json.optString("token"));

				chat.setJid(json.optString("jid"));

				chat.setServer(json.optString("server"));

				chat.setPassword(json.optString("passwd"));

				chat.setQuantity(json.optInt("first"));

				chat.setCount(json.optInt("status"));

				chat.setUrl(json.optString("status_desc"));

				chat.setGender(json.optString("gender"));

				chat.setNick(json.optString("nick"));

				JSONObject attac_json = json.optJSONObject("tips");

				if (attac_json != null && attac_json.length() > 0) {

					Attachment attachment = new Attachment();

					attachment.setTitle(attac_json.optString("title"));

					attachment.setContent(attac_json.optString("content"));

					attachment.setUrl(attac_json.optString("url"));

					attachment.setValue(attac_json.optString("value"));

					attachment.setKeywords(parseStringList(attac_json
							.optJSONArray("keyword")));

					chat.setProfile(attachment);

				}

			} catch (Exception e) {

				e.printStackTrace();

				chat = null;

			}

		}

		return chat;

	}

	/**
	 * Returns null for null input, a missing profile object or any failure, and never returns a
	 * partly filled profile. Several keys go to setters with other names: avatar_url to signature,
	 * record_url to region, duration to pageSize, mood to introduction, and two further integer
	 * keys to pageNum and pageCount.
	 */
	public static UserProfile3 parseProfile(JSONObject json) {

		UserProfile3 profile = null;

		if (json == null) {

			return null;

		}

		try {

			profile = new UserProfile3();

			JSONObject profile_json = json.optJSONObject("profile");

			if (profile_json == null) {

				return null;

			}

			profile.setNickname(profile_json.optString("nickname"));

			profile.setBirthday(profile_json.optString("birthday"));

			profile.setSignature(profile_json.optString("avatar_url"));

			profile.setRegion(profile_json.optString("record_url"));

			profile.setPageSize(profile_json.optInt("duration"));

			profile.setLevel(profile_json.optInt("status"));

			profile.setTitle(profile_json.optString("status_desc"));

			profile.setPageNum(profile_json.optInt("qq"));

			profile.setPageCount(profile_json.optInt("weibo"));

			profile.setIntroduction(profile_json.optString("mood"));

			profile.setBlessing(profile_json.optString("blessing"));

			profile.setPhotos(parsePhotos(profile_json.optJSONArray("albums")));

			JSONArray gender_array = profile_json.optJSONArray("gender");

			if (gender_array != null && gender_array.length() > 0) {

				for (int i = 0; i < gender_array.length(); i++) {

					// Each gender entry must be a JSON object; otherwise the cast throws and the
					// whole profile becomes null. parseCheckItem copies the label of an entry
					// flagged 1 into gender, and the last flagged entry wins.
					JSONObject json_gender = (JSONObject) gender_array.get(i);

					parseCheckItem(json_gender, profile);

				}

			}

			JSONObject level = profile_json.optJSONObject("level");

			// Level fields are set only for a non-empty level object, and num is the only integer
			// among them.
			if (level != null && level.length() > 0) {

				profile.setLevelIcon(level.optString("icon"));

				profile.setLevelName(level.optString("name"));

				profile.setLevelRatio(level.optString("ratio"));

				profile.setLevelTips(level.optString("tips"));

				profile.setLevelNum(level.optInt("num"));

				profile.setCharm(level.optString("charm"));

			}

		} catch (Exception e) {

			e.printStackTrace();

			return null;

		}

		return profile;

	}

	/**
	 * Fills the public fields of a ResponseStatus from an update record: force goes to retryCount,
	 * version to name, version_code to code and feature to msg. A null json throws on the first
	 * read and returns null through the catch.
	 */
	public static ResponseStatus parseVersion(JSONObject json) {

		ResponseStatus status = null;

		try {

			status = new ResponseStatus();

			status.retryCount = json.optInt("force");

			status.name = json.optString("version");

			status.code = json.optInt("version_code");

			status.msg = json.optString("feature");

			status.url = json.optString("url");

		} catch (Exception e) {

			e.printStackTrace();

			status = null;

		}

		return status;

	}

}
