/*
 * Sends the app's server calls and turns their JSON replies into model objects, through one shared
 * instance of this client. Most calls build a list of name/value pairs keyed by "m", often with
 * "act", send it through the inherited requestGet or executeRequest helpers, then read nested
 * objects under "data" and pass them to JsonParser or MenuLoader. Four methods instead write a
 * multipart body by hand: the common form fields, extra fields, one file part and a closing
 * boundary. When isError is true for their reply, they fill an ApiException, broadcast
 * ACTION_TOKEN_INVALID on a token error and throw. Most methods turn any failure, including a
 * missing JSON key, into HttpRequestException.
 */
package com.prinero.app.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.message.ConnectConfiguration;
import com.prinero.app.model.Badge;
import com.prinero.app.model.Category;
import com.prinero.app.model.Catalog;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.CommodityBundle;
import com.prinero.app.model.CommodityGroup;
import com.prinero.app.model.FileBundle;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.GiftSendResult;
import com.prinero.app.model.ItemList;
import com.prinero.app.model.LabelInfo;
import com.prinero.app.model.PagedList;
import com.prinero.app.model.MenuLoader;
import com.prinero.app.model.Order;
import com.prinero.app.model.Product;
import com.prinero.app.model.ResponseStatus;
import com.prinero.app.model.StringPair;
import com.prinero.app.model.TaggedList;
import com.prinero.app.model.DailyLuck;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.util.AdType;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.BitmapSaver;
import com.prinero.app.util.FileUtils;
import com.prinero.app.util.JsonParser;
import com.prinero.app.util.SharePlatform;
import com.prinero.app.view.VoteOption;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient2 extends ApiClient {

    /**
     * Created on the first getInstance call and then reused; later calls ignore their context
     * argument.
     */
    private static ApiClient2 instance;

    /**
     * Stores into the inherited context field, which the upload methods use to send the
     * token-invalid broadcast.
     */
    private ApiClient2(Context context) {
        this.context = context;
    }

    public static ApiClient2 getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so that this long-lived instance does not hold on
            // to the caller's Activity or Service.
            instance = new ApiClient2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sends a gift (act 2) and reads back the server's result code, its message, the gift it
     * recorded and an optional list of gifts.
     */
    public GiftSendResult sendGift(GiftInfo gift) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "gift"));
            params.add(new BasicNameValuePair("act", "2"));
            params.add(new BasicNameValuePair("gift_id", gift.getGiftId()));
            // The key is spelled "reciever" here, and the receiver value goes under that key.
            params.add(new BasicNameValuePair("reciever", gift.getReceiver()));
            params.add(new BasicNameValuePair("scene", String.valueOf(gift.getScene())));
            // If "data" is missing, optJSONObject returns null and the chained call throws a
            // NullPointerException. A missing "gift" throws JSONException. The catch below turns
            // both into HttpRequestException.
            JSONObject giftObject = new JSONObject(requestGet(params)).optJSONObject("data").getJSONObject("gift");
            // "ret", "msg" and "send" are all required, because the get methods throw when a key
            // is absent.
            int ret = giftObject.getInt("ret");
            String msg = giftObject.getString("msg");
            GiftInfo sentGift = JsonParser.parseGift(giftObject.getJSONObject("send"));
            TaggedList gifts = new TaggedList();
            // "gifts" is optional. If it is missing or empty, the result holds an empty
            // TaggedList.
            JSONArray giftArray = giftObject.optJSONArray("gifts");
            if ((giftArray != null) && (giftArray.length() > 0)) {
                for (int i = 0; i < giftArray.length(); i++) {
                    // Entries that do not parse to a GiftInfo come back null and are skipped, so
                    // the list can be shorter than the array.
                    GiftInfo giftInfo = JsonParser.parseGift(giftArray.optJSONObject(i));
                    if (giftInfo != null) {
                        gifts.add(giftInfo);
                    }
                }
            }
            return new GiftSendResult(ret, msg, sentGift, gifts);
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Asks for the first page (0) with up to 500 friends and returns the raw reply text unparsed.
     * Failures from requestGet pass straight out, with no wrapping here.
     */
    public String fetchMyFriends() throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", "myfriends"));
        // Paging is fixed: any friend past the 500th on the server is not returned by this call.
        params.add(new BasicNameValuePair("p", String.valueOf(0)));
        params.add(new BasicNameValuePair("pagesize", String.valueOf(500)));
        return requestGet(params);
    }

    /**
     * The friend's id comes from Order.getOrderId.
     */
    public boolean forgetFriend(Order friend) throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", "forget"));
        params.add(new BasicNameValuePair("friend_id", friend.getOrderId()));
        // The reply is ignored, so true means only that requestGet returned without throwing.
        requestGet(params);
        return true;
    }

    /**
     * Reports the app's pid together with the network type given by the caller, and returns the
     * raw reply.
     */
    public String countPid(String netType) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "count_pid"));
            params.add(new BasicNameValuePair("pid", AppConfig.pid));
            params.add(new BasicNameValuePair("net_type", netType));
            // Sent through executeRequest with an explicit method, like the login, release-info,
            // ad-strategy, match-type and lpns calls. The other calls use requestGet.
            return executeRequest(params, "GET");
        } catch (Exception e) {
            throw new HttpRequestException(e);
        }
    }

    public DailyLuck fetchDailyLuck() throws HttpRequestException {
        try {
            DailyLuck result = new DailyLuck();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "daily_luck"));
            // "data" is looked up with optJSONObject, so when it is missing the parser is handed
            // null instead of an exception being thrown.
            JSONObject response = new JSONObject(requestGet(params));
            // The DailyLuck created above is replaced by whatever parseCharm returns, which may
            // be null.
            result = JsonParser.parseCharm(response.optJSONObject("data"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Posts profile act 4 as multipart with the photo file at avatarPath, plus any of gender,
     * birthday and nick that are non-null. Returns the avatar URL from the reply.
     */
    public String uploadAvatar(String avatarPath, String gender, String birthday, String nick) throws HttpRequestException {
        try {
            // buildCommonFormData supplies the fields every multipart call shares; the
            // method-specific parts are appended after it.
            StringBuilder formData = buildCommonFormData();
            formData.append(formPart("act", "4"));
            formData.append(formPart("m", "profile"));
            // Each optional field is sent only when its argument is non-null.
            if (gender != null) {
                formData.append(formPart("gender", gender));
            }
            if (birthday != null) {
                formData.append(formPart("birthday", birthday));
            }
            if (nick != null) {
                formData.append(formPart("nick", nick));
            }
            HttpURLConnection connection = null;
            try {
                // The body is written in a fixed order: form fields, the file part header, the
                // file bytes, then the closing boundary. Changing that order breaks the multipart
                // framing.
                connection = openConnection(new URL(getApiUrl()));
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(formData.toString().getBytes());
                // The closing boundary is the opening boundary string with "--" added at the end.
                // It has to be written after the file bytes.
                byte[] closingBoundary = "\r\n-----------7d4a6d158c9--\r\n".getBytes();
                File file = new File(avatarPath);
                // Only the file's name goes into the part header, not its directory path.
                String disposition = "Content-Disposition: form-data;name=\"photo\";filename=\"" + file.getName() + "\"\r\n";
                outputStream.write(("-----------7d4a6d158c9\r\n" + disposition + "Content-Type: image/jpeg\r\n\r\n").getBytes());
                DataInputStream fileInput = new DataInputStream(new FileInputStream(file));
                // The file is copied in chunks of at most 1024 bytes. For example, a 2500-byte
                // file goes out as writes of 1024, 1024 and 452 bytes, and read returns -1 after
                // that.
                byte[] buffer = new byte[1024];
                try {
                    while (true) {
                        int read = fileInput.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        // Only the count returned by read is written, so the short last chunk adds
                        // no stale bytes left over from the buffer.
                        outputStream.write(buffer, 0, read);
                    }
                } finally {
                    // The finally block closes the file stream even when a write to the connection
                    // throws partway through the copy.
                    fileInput.close();
                }
                outputStream.write(closingBoundary);
                // The output is flushed and closed before getInputStream is called, so the request
                // is complete before the reply is read.
                outputStream.flush();
                outputStream.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer responseBuffer = new StringBuffer();
                // Lines are joined with no separator, so a reply of "{\"a\":1}\n" followed by "x"
                // becomes one string with the line break removed. This is fine for JSON spread
                // over several lines.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    responseBuffer.append(line);
                }
                reader.close();
                String response = responseBuffer.toString();
                // The complete reply text is logged before it is checked.
                AppUtils.logInfo("http response:" + response);
                // When isError returns true the response is treated as a failure: parseResponse
                // fills the ApiException, and the method always throws instead of reading the
                // avatar URL. Keep this branch in the same sense as the other upload methods,
                // which use the same test.
                if (isError(response)) {
                    ApiException error = new ApiException();
                    parseResponse(response, error);
                    // A token-invalid code also sends an app-wide broadcast before the exception
                    // is thrown, so listeners hear of it whatever the caller does with the
                    // exception.
                    if (error.getCode() == ApiException.ERROR_TOKEN_INVALID) {
                        Intent intent = new Intent("ACTION_TOKEN_INVALID");
                        context.sendBroadcast(intent);
                    }
                    throw new HttpRequestException(error);
                }
                // The URL is read from data.shake_upload.avatar_url. A missing object gives a
                // NullPointerException that the outer catch wraps, and a missing avatar_url gives
                // an empty string.
                return new JSONObject(response).optJSONObject("data").optJSONObject("shake_upload").optString("avatar_url");
            } catch (IOException e) {
                // IOException and JSONException are wrapped with a fixed message. The outer catch
                // then wraps the resulting HttpRequestException once more, so callers see it as
                // the cause of another one.
                throw new HttpRequestException("uploadImage!!", e);
            } catch (JSONException e) {
                throw new HttpRequestException("uploadImage!!", e);
            } finally {
                // The connection is released on the success path and on every failure path alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Reads the whole reply object, not a "data" member, and passes it to parseVersion. The
     * ResponseStatus built first is replaced by that result.
     */
    public ResponseStatus fetchReleaseInfo() throws HttpRequestException {
        try {
            ResponseStatus result = new ResponseStatus();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "release_info"));
            // The app name value is a fixed string sent on every call.
            params.add(new BasicNameValuePair("appname", "yj"));
            JSONObject response = new JSONObject(executeRequest(params, "GET"));
            result = JsonParser.parseVersion(response);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Logs in again with a stored token, taken here from ChatSession.getAvatar. Returns the parsed
     * login, or a ChatSession that carries the server's error message.
     */
    public ChatSession autoLogin(ChatSession user) throws HttpRequestException {
        try {
            ChatSession result = new ChatSession();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "login"));
            params.add(new BasicNameValuePair("auto", String.valueOf(1)));
            params.add(new BasicNameValuePair("token", user.getAvatar()));
            // A missing "data" makes the next lookups throw a NullPointerException, which is
            // wrapped as HttpRequestException.
            JSONObject response = new JSONObject(executeRequest(params, "GET"));
            JSONObject data = response.optJSONObject("data");
            // "login" may be absent, in which case parseLoginInfo receives null.
            result = JsonParser.parseLoginInfo(data.optJSONObject("login"));
            JSONObject error = data.optJSONObject("error");
            // An error object counts only when its "msg" is non-empty. An empty or missing message
            // leaves the result as parsed.
            if ((error != null) && (!TextUtils.isEmpty(error.optString("msg")))) {
                // A session is created when parsing gave nothing, so the error can always be
                // attached.
                if (result == null) {
                    result = new ChatSession();
                }
                // On error, count is set to -99 and the message is stored through setUrl. Callers
                // read both values to tell this case apart from a normal login.
                result.setCount(-99);
                result.setUrl(error.optString("msg"));
            }
            // The result can be null when the reply has neither a parsable login nor an error
            // message.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Logs in with email and password, sent by POST. The error is handled the same way as in
     * autoLogin.
     */
    public ChatSession login(ChatSession user) throws HttpRequestException {
        try {
            ChatSession result = new ChatSession();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "login"));
            // The email comes from getTitle and the password from getCity, as this ChatSession is
            // laid out.
            params.add(new BasicNameValuePair("email", user.getTitle()));
            params.add(new BasicNameValuePair("password", user.getCity()));
            JSONObject response = new JSONObject(executeRequest(params, "POST"));
            JSONObject data = response.optJSONObject("data");
            result = JsonParser.parseLoginInfo(data.optJSONObject("login"));
            JSONObject error = data.optJSONObject("error");
            // As in autoLogin, a non-empty error message forces count -99 and puts the message in
            // the url field.
            if ((error != null) && (!TextUtils.isEmpty(error.optString("msg")))) {
                if (result == null) {
                    result = new ChatSession();
                }
                result.setCount(-99);
                result.setUrl(error.optString("msg"));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Sends a third-party authorization (act 1) built from four fields of the session.
     */
    public ChatSession authorize(ChatSession user) throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            params.add(new BasicNameValuePair("m", "authorize"));
            params.add(new BasicNameValuePair("act", "1"));
            // The access token, platform type, expiry and openid come from getAvatar, getZipCode,
            // getEmail and getNickname.
            params.add(new BasicNameValuePair("access_token", user.getAvatar()));
            params.add(new BasicNameValuePair("ptype", user.getZipCode()));
            params.add(new BasicNameValuePair("expire_time", user.getEmail()));
            params.add(new BasicNameValuePair("openid", user.getNickname()));
            requestGet(params);
            // The reply is ignored and the same user object that was passed in is returned
            // unchanged.
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Updates nick, birthday and blessing with act 3, sending all three pairs each time. True only
     * means no exception was raised.
     */
    public boolean updateProfile(String nick, String birthday, String blessing) throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            params.add(new BasicNameValuePair("m", "profile"));
            params.add(new BasicNameValuePair("act", "3"));
            params.add(new BasicNameValuePair("nick", nick));
            params.add(new BasicNameValuePair("birthday", birthday));
            params.add(new BasicNameValuePair("blessing", blessing));
            requestGet(params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Sends a friend action whose act code the caller chooses. friend_id is always sent.
     */
    public boolean updateFriend(String act, String relationId, String cid, String friendId) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "friend"));
            params.add(new BasicNameValuePair("act", act));
            // TextUtils.isEmpty is true for both null and "", so either value leaves relation_id
            // or cid out of the request.
            if (!TextUtils.isEmpty(relationId)) {
                params.add(new BasicNameValuePair("relation_id", relationId));
            }
            if (!TextUtils.isEmpty(cid)) {
                params.add(new BasicNameValuePair("cid", cid));
            }
            params.add(new BasicNameValuePair("friend_id", friendId));
            requestGet(params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Looks up another user's profile by jid with act 5.
     */
    public Order fetchProfileByJid(String jid) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            Order result = null;
            params.add(new BasicNameValuePair("m", "profile"));
            params.add(new BasicNameValuePair("act", "5"));
            params.add(new BasicNameValuePair("jid", jid));
            JSONObject response = new JSONObject(requestGet(params));
            // data.profile is required at both levels. A missing key throws JSONException, which
            // is wrapped below.
            result = JsonParser.parseUser(response.getJSONObject("data").getJSONObject("profile"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Fetches a user's profile with act 0 plus fid and source. The same act without these two
     * pairs is used by fetchMyProfile.
     */
    public Order fetchProfile(String fid, String source) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // This placeholder Order is replaced by whatever parseUser returns.
            Order result = new Order();
            params.add(new BasicNameValuePair("m", "profile"));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("source", source));
            params.add(new BasicNameValuePair("fid", fid));
            JSONObject response = new JSONObject(requestGet(params));
            result = JsonParser.parseUser(response.getJSONObject("data").getJSONObject("profile"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Fetches one page of users who liked this account, 10 per page. The page number is sent
     * exactly as given.
     */
    public ItemList fetchLikes(int page) throws HttpRequestException {
        try {
            ItemList result = new ItemList();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "like"));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            // If "data" or "like" is missing, the next line throws a NullPointerException, which
            // is wrapped as HttpRequestException.
            JSONObject likeObject = new JSONObject(requestGet(params)).optJSONObject("data").optJSONObject("like");
            // A missing or empty "peoples" array gives an empty list that still carries the tips
            // label.
            JSONArray peoples = likeObject.optJSONArray("peoples");
            if ((peoples != null) && (peoples.length() > 0)) {
                for (int i = 0; i < peoples.length(); i++) {
                    Order user = JsonParser.parseUser(peoples.optJSONObject(i));
                    if (user != null) {
                        result.add(user);
                    }
                }
            }
            // The list's label holds the "tips" text, or "" when the reply has none.
            result.setLabel(likeObject.optString("tips"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Reads the caller's own profile. Unlike fetchProfile, it parses the whole "data" object with
     * parseProfile.
     */
    public UserProfile3 fetchMyProfile() throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            UserProfile3 result = null;
            params.add(new BasicNameValuePair("m", "profile"));
            params.add(new BasicNameValuePair("act", "0"));
            JSONObject response = new JSONObject(requestGet(params));
            result = JsonParser.parseProfile(response.getJSONObject("data"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Fetches a page of love fortunes. The CommodityBundle created first is replaced by the
     * parser's result.
     */
    public CommodityBundle fetchLoveFortune(int page) throws HttpRequestException {
        try {
            CommodityBundle result = new CommodityBundle();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "love_fortunes"));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            JSONObject response = new JSONObject(requestGet(params));
            // "data" must exist, or a NullPointerException is wrapped. A missing "love_fortunes"
            // passes null to the parser.
            result = JsonParser.parseMatcherResult(response.optJSONObject("data").optJSONObject("love_fortunes"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Reads the messages for one fortune with act 0. The same m key is used with act 1 by the two
     * methods below.
     */
    public CommodityGroup fetchFortuneMsg(String fortuneId) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            CommodityGroup result = null;
            params.add(new BasicNameValuePair("m", "fortune_msg"));
            params.add(new BasicNameValuePair("fortune_id", fortuneId));
            params.add(new BasicNameValuePair("act", "0"));
            JSONObject response = new JSONObject(requestGet(params));
            // A missing "fortune_msg" passes null into parseProfileResult.
            result = JsonParser.parseProfileResult(response.optJSONObject("data").optJSONObject("fortune_msg"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Posts a message for a fortune with act 1 and parses the raw reply text, not a JSON object.
     */
    public Badge sendFortuneMsg(String fortuneId, String content) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            Badge result = null;
            params.add(new BasicNameValuePair("m", "fortune_msg"));
            params.add(new BasicNameValuePair("fortune_id", fortuneId));
            params.add(new BasicNameValuePair("act", "1"));
            params.add(new BasicNameValuePair("content", content));
            result = JsonParser.parseFortuneMsg(requestGet(params));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Sends the same m, fortune_id and act as sendFortuneMsg but with no content pair. The reply
     * goes through the same parser.
     */
    public Badge confirmFortuneMsg(String fortuneId) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            Badge result = null;
            params.add(new BasicNameValuePair("m", "fortune_msg"));
            params.add(new BasicNameValuePair("fortune_id", fortuneId));
            params.add(new BasicNameValuePair("act", "1"));
            result = JsonParser.parseFortuneMsg(requestGet(params));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Collects the question strings from one page of 10.
     */
    public ArrayList<String> fetchFortuneQuestions(int page) throws HttpRequestException {
        try {
            ArrayList<String> result = new ArrayList<String>();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "fortune_question"));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            JSONObject response = new JSONObject(requestGet(params));
            // The array is not null-checked, so a reply without "fortune_question" throws a
            // NullPointerException at length(), which is wrapped as HttpRequestException.
            JSONArray questions = response.optJSONObject("data").optJSONArray("fortune_question");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject questionObject = questions.optJSONObject(i);
                if (questionObject != null) {
                    String question = questionObject.optString("question");
                    // Entries that are not objects, or whose question is empty, are dropped. Three
                    // entries with one blank question give a list of two.
                    if (!TextUtils.isEmpty(question)) {
                        result.add(question);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Uploads a voice record as multipart (profile act 6) with its duration, and returns the
     * record URL.
     */
    public String uploadRecord(FileBundle record) throws HttpRequestException {
        String result = null;
        // When record is null, no request is made and null is returned.
        if (record != null) {
            try {
                StringBuilder formData = buildCommonFormData();
                formData.append(formPart("m", "profile"));
                formData.append(formPart("act", "6"));
                // The duration is sent as the decimal text of record.getDuration().
                formData.append(formPart("duration", String.valueOf(record.getDuration())));
                HttpURLConnection connection = null;
                try {
                    connection = openConnection(new URL(getApiUrl()));
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(formData.toString().getBytes());
                    byte[] closingBoundary = "\r\n-----------7d4a6d158c9--\r\n".getBytes();
                    // The file comes from the bundle itself, and the form part is named "record".
                    File file = record.getFile();
                    String disposition = "Content-Disposition: form-data;name=\"record\";filename=\"" + file.getName() + "\"\r\n";
                    outputStream.write(("-----------7d4a6d158c9\r\n" + disposition + "Content-Type: image/jpeg\r\n\r\n").getBytes());
                    DataInputStream fileInput = new DataInputStream(new FileInputStream(file));
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInput.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    // The file stream is closed here after the copy loop has finished.
                    fileInput.close();
                    outputStream.write(closingBoundary);
                    outputStream.flush();
                    outputStream.close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuffer responseBuffer = new StringBuffer();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        responseBuffer.append(line);
                    }
                    reader.close();
                    String response = responseBuffer.toString();
                    AppUtils.logInfo("http response:" + response);
                    // Same test as in uploadAvatar: a true result leads to the error path
                    // and the method never reaches the record URL.
                    if (isError(response)) {
                        ApiException error = new ApiException();
                        parseResponse(response, error);
                        if (error.getCode() == ApiException.ERROR_TOKEN_INVALID) {
                            Intent intent = new Intent("ACTION_TOKEN_INVALID");
                            context.sendBroadcast(intent);
                        }
                        throw new HttpRequestException(error);
                    }
                    // The URL is read from data.shake_upload.record_url and is "" when that key is
                    // missing.
                    result = new JSONObject(response).optJSONObject("data").optJSONObject("shake_upload").optString("record_url");
                    return result;
                } catch (IOException e) {
                    // The wrapped exceptions carry "uploadRecord!!" as their message, unlike the
                    // other uploads.
                    throw new HttpRequestException("uploadRecord!!", e);
                } catch (JSONException e) {
                    throw new HttpRequestException("uploadRecord!!", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new HttpRequestException(e);
            }
        }
        return result;
    }

    /**
     * Fetches all fortune-test messages for a relation in a single request: page 0 with a page
     * size of 500.
     */
    public ArrayList<Category> fetchFortuneTestMsgs(String relationId) throws HttpRequestException {
        try {
            ArrayList<Category> result = new ArrayList<Category>();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "fortune_test"));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("p", String.valueOf(0)));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(500)));
            params.add(new BasicNameValuePair("relation_id", relationId));
            JSONObject response = new JSONObject(requestGet(params));
            // "fortune_test" must exist, or a NullPointerException is wrapped. A missing "msgs"
            // only yields an empty list.
            JSONArray msgs = response.optJSONObject("data").optJSONObject("fortune_test").optJSONArray("msgs");
            if ((msgs != null) && (msgs.length() > 0)) {
                for (int i = 0; i < msgs.length(); i++) {
                    // Every entry is parsed with the fixed second argument "0", and entries that
                    // parse to null are skipped.
                    Category category = JsonParser.parseQuestion(msgs.optJSONObject(i), "0");
                    if (category != null) {
                        result.add(category);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Answers one test question with act 1. Nothing in the reply is checked, and a failure in
     * requestGet passes out unwrapped.
     */
    public boolean answerFortuneTest(String relationId, String questionId, String message) throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", "fortune_test"));
        params.add(new BasicNameValuePair("act", "1"));
        params.add(new BasicNameValuePair("relation_id", relationId));
        params.add(new BasicNameValuePair("question_id", questionId));
        params.add(new BasicNameValuePair("message", message));
        requestGet(params);
        return true;
    }

    /**
     * Sends a blessing text with act 1. Unlike most methods here, it has no try block, so only
     * requestGet's own exceptions can leave it.
     */
    public boolean sendBless(Product product, String blessing) throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", "bless"));
        params.add(new BasicNameValuePair("act", "1"));
        // The bless id comes from Product.getCid. The response is not examined.
        params.add(new BasicNameValuePair("cid", product.getCid()));
        params.add(new BasicNameValuePair("bless", blessing));
        requestGet(params);
        return true;
    }

    /**
     * Reads one blessing with act 2. "data" is required, while a missing "bless" passes null to
     * parseBlessInfo.
     */
    public Product fetchBless(String cid) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            Product result = null;
            params.add(new BasicNameValuePair("m", "bless"));
            params.add(new BasicNameValuePair("act", "2"));
            params.add(new BasicNameValuePair("cid", cid));
            JSONObject response = new JSONObject(requestGet(params));
            result = JsonParser.parseBlessInfo(response.getJSONObject("data").optJSONObject("bless"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Returns a raw ArrayList built by parseAdStrategies. "data" is required.
     */
    public ArrayList fetchAdsStrategy() throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "ads_strategy"));
            // Passes the whole "data" object to parseAdStrategies. A missing "data" throws
            // JSONException, which is wrapped.
            JSONObject response = new JSONObject(executeRequest(params, "GET"));
            return JsonParser.parseAdStrategies(response.getJSONObject("data"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Lists one page of gifts, 10 per page. act 3 with type 1 picks the gift list, while type 2 in
     * fetchGiftSenders picks the senders.
     */
    public ArrayList<GiftInfo> fetchGifts(int page) throws HttpRequestException {
        try {
            ArrayList<GiftInfo> result = new ArrayList<GiftInfo>();
            GiftInfo giftInfo = null;
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "gift"));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("act", "3"));
            params.add(new BasicNameValuePair("type", "1"));
            JSONObject response = new JSONObject(requestGet(params));
            // The gifts are read from data.gift.gifts. A missing "data" or "gift" throws a
            // NullPointerException that is wrapped, and a missing array gives an empty result.
            JSONArray gifts = response.optJSONObject("data").optJSONObject("gift").optJSONArray("gifts");
            if ((gifts != null) && (gifts.length() > 0)) {
                for (int i = 0; i < gifts.length(); i++) {
                    giftInfo = JsonParser.parseGift(gifts.optJSONObject(i));
                    if (giftInfo != null) {
                        result.add(giftInfo);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Lists one page of users who sent gifts, and labels the list with the reply's "tips" text.
     */
    public ItemList fetchGiftSenders(int page) throws HttpRequestException {
        try {
            ItemList result = new ItemList();
            Order sender = null;
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "gift"));
            params.add(new BasicNameValuePair("p", String.valueOf(page)));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            params.add(new BasicNameValuePair("act", "3"));
            params.add(new BasicNameValuePair("type", "2"));
            JSONObject response = new JSONObject(requestGet(params));
            // The same "gift" object supplies both the senders array and the tips label.
            JSONObject giftObject = response.optJSONObject("data").optJSONObject("gift");
            JSONArray senders = giftObject.optJSONArray("senders");
            if ((senders != null) && (senders.length() > 0)) {
                for (int i = 0; i < senders.length(); i++) {
                    sender = JsonParser.parseUser(senders.optJSONObject(i));
                    if (sender != null) {
                        result.add(sender);
                    }
                }
            }
            result.setLabel(giftObject.optString("tips"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Fetches the gift catalogue with act 1. Here "gift" is read as an array directly under data,
     * not as an object.
     */
    public TaggedList fetchGiftList() throws HttpRequestException {
        try {
            TaggedList result = new TaggedList();
            GiftInfo giftInfo = null;
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "gift"));
            params.add(new BasicNameValuePair("act", "1"));
            JSONObject response = new JSONObject(requestGet(params));
            JSONObject data = response.optJSONObject("data");
            JSONArray gifts = data.optJSONArray("gift");
            if ((gifts != null) && (gifts.length() > 0)) {
                for (int i = 0; i < gifts.length(); i++) {
                    giftInfo = JsonParser.parseGift(gifts.optJSONObject(i));
                    if (giftInfo != null) {
                        result.add(giftInfo);
                    }
                }
            }
            // The tag's text comes from "tips" and its colour from "no_tips". Both are "" when
            // missing.
            LabelInfo labelInfo = new LabelInfo();
            labelInfo.setText(data.optString("tips"));
            labelInfo.setColor(data.optString("no_tips"));
            result.setTag(labelInfo);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Logs in through a third-party account, sending the same four session fields that authorize
     * uses. There is no error-message branch here, so a missing "login_3rd" object passes null to
     * parseLoginInfo.
     */
    public ChatSession login3rd(ChatSession user) throws HttpRequestException {
        try {
            ChatSession result = new ChatSession();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "login_3rd"));
            params.add(new BasicNameValuePair("access_token", user.getAvatar()));
            params.add(new BasicNameValuePair("ptype", user.getZipCode()));
            params.add(new BasicNameValuePair("expire_time", user.getEmail()));
            params.add(new BasicNameValuePair("openid", user.getNickname()));
            JSONObject response = new JSONObject(executeRequest(params, "GET"));
            result = JsonParser.parseLoginInfo(response.optJSONObject("data").optJSONObject("login_3rd"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Fetches messages, passing the whole reply to parseMessageList.
     */
    public TaggedList fetchMessages(String utime) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "message"));
            // A non-empty utime asks for messages by that time value alone. Otherwise the first
            // page of 10 is requested.
            if (!TextUtils.isEmpty(utime)) {
                params.add(new BasicNameValuePair("utime", utime));
            } else {
                params.add(new BasicNameValuePair("p", String.valueOf(0)));
                params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            }
            JSONObject response = new JSONObject(requestGet(params));
            TaggedList result = JsonParser.parseMessageList(response);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Passes the raw reply text to MenuLoader.parseMenu and returns its list of string pairs.
     */
    public ArrayList<StringPair> fetchMenu() throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            ArrayList<StringPair> result = null;
            params.add(new BasicNameValuePair("m", "menu"));
            String response = requestGet(params);
            result = MenuLoader.parseMenu(response);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Sends album act 2 for the given pid. The result is true whenever no exception was raised.
     */
    public boolean addAlbumPhoto(String pid) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "album"));
            params.add(new BasicNameValuePair("act", "2"));
            // Sent as pid, the same key that deleteAlbumPhoto uses.
            params.add(new BasicNameValuePair("pid", pid));
            requestGet(params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Sends album act 3 for the given pid. It is built the same way as addAlbumPhoto, apart from
     * the act code.
     */
    public boolean deleteAlbumPhoto(String pid) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "album"));
            params.add(new BasicNameValuePair("act", "3"));
            params.add(new BasicNameValuePair("pid", pid));
            requestGet(params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Uploads one photo to the album (act 1) as multipart, and returns the photo list that the
     * server sends back.
     */
    public ArrayList uploadAlbumPhoto(String photoPath, String source) throws HttpRequestException {
        // This empty list is what the catch paths leave behind, but every failure path throws, so
        // callers only ever get the parsed list.
        ArrayList photos = new ArrayList();
        try {
            StringBuilder formData = buildCommonFormData();
            formData.append(formPart("act", "1"));
            formData.append(formPart("m", "album"));
            // The source pair is always added, even when source is null.
            formData.append(formPart("source", source));
            HttpURLConnection connection = null;
            try {
                connection = openConnection(new URL(getApiUrl()));
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(formData.toString().getBytes());
                byte[] closingBoundary = "\r\n-----------7d4a6d158c9--\r\n".getBytes();
                File file = new File(photoPath);
                String disposition = "Content-Disposition: form-data;name=\"photo\";filename=\"" + file.getName() + "\"\r\n";
                outputStream.write(("-----------7d4a6d158c9\r\n" + disposition + "Content-Type: image/jpeg\r\n\r\n").getBytes());
                DataInputStream fileInput = new DataInputStream(new FileInputStream(file));
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInput.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                fileInput.close();
                outputStream.write(closingBoundary);
                outputStream.flush();
                outputStream.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer responseBuffer = new StringBuffer();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    responseBuffer.append(line);
                }
                reader.close();
                String response = responseBuffer.toString();
                AppUtils.logInfo("http response:" + response);
                // As in the other uploads, a true isError result is handled as an error and the
                // method throws.
                if (isError(response)) {
                    ApiException error = new ApiException();
                    parseResponse(response, error);
                    if (error.getCode() == ApiException.ERROR_TOKEN_INVALID) {
                        Intent intent = new Intent("ACTION_TOKEN_INVALID");
                        context.sendBroadcast(intent);
                    }
                    throw new HttpRequestException(error);
                }
                // data.album.albums is required at every level. A missing key raises
                // JSONException, which the catch just below wraps.
                photos = JsonParser.parsePhotos(new JSONObject(response).getJSONObject("data").getJSONObject("album").getJSONArray("albums"));
                return photos;
            } catch (IOException e) {
                throw new HttpRequestException("uploadImage!!", e);
            } catch (JSONException e) {
                throw new HttpRequestException("uploadImage!!", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Posts a mood text with act 1 and does not read the reply.
     */
    public boolean postMood(String content) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "mood"));
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("act", "1"));
            requestGet(params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Builds the blessing home screen from a single call: up to 10 blessings, a list of activity
     * banners, and a label.
     */
    public Catalog fetchBlessingHome() throws HttpRequestException {
        try {
            Catalog item = new Catalog();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "bless"));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("pagesize", String.valueOf(10)));
            JSONObject response = new JSONObject(requestGet(params));
            JSONObject data = response.optJSONObject("data");
            // "data" must exist, or a NullPointerException is wrapped.
            JSONArray blesses = data.optJSONArray("bs");
            if ((blesses != null) && (blesses.length() > 0)) {
                ArrayList<Product> products = new ArrayList<Product>();
                for (int i = 0; i < blesses.length(); i++) {
                    Product product = JsonParser.parseBlessInfo(blesses.optJSONObject(i));
                    if (product != null) {
                        products.add(product);
                    }
                }
                // The items are set only when "bs" has entries, so an empty or missing array
                // leaves whatever Catalog starts with.
                item.setItems(products);
            }
            JSONArray activities = data.optJSONArray("activities");
            if ((activities != null) && (activities.length() > 0)) {
                ArrayList<StringPair> tags = new ArrayList<StringPair>();
                for (int i = 0; i < activities.length(); i++) {
                    // Each activity becomes a pair of picture and link. An entry that is not an
                    // object yields null here, and the optString call then throws, which is
                    // wrapped.
                    JSONObject activity = activities.optJSONObject(i);
                    StringPair pair = new StringPair();
                    pair.setFirst(activity.optString("pic"));
                    pair.setSecond(activity.optString("url"));
                    tags.add(pair);
                }
                item.setTags(tags);
            }
            // The catalogue name comes from "label" and is "" when that key is missing.
            item.setName(data.optString("label"));
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Sends a single vote as an already-decided match (recommend 0).
     */
    public boolean submitMatchVote(VoteOption option, Order user) throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", "matching"));
        params.add(new BasicNameValuePair("recommend", String.valueOf(0)));
        // The pair is the order id and the expire time joined by a comma. For example, "15" and
        // "300" give "15,300".
        String users = user.getOrderId() + "," + user.getExpireTime();
        // Only VoteOption.Like goes under love_users. Any other option, null included, goes under
        // dislike_users.
        if (option == VoteOption.Like) {
            params.add(new BasicNameValuePair("love_users", users));
        } else {
            params.add(new BasicNameValuePair("dislike_users", users));
        }
        requestGet(params);
        return true;
    }

    /**
     * Sends the liked users and the users left unchosen, as strings prepared by the caller, with
     * recommend 0.
     */
    public boolean submitMatching(String loveUsers, String noChooseUsers) throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", "matching"));
        params.add(new BasicNameValuePair("recommend", String.valueOf(0)));
        params.add(new BasicNameValuePair("love_users", loveUsers));
        params.add(new BasicNameValuePair("no_choose_users", noChooseUsers));
        requestGet(params);
        return true;
    }

    /**
     * Returns the raw reply with no parsing. Request failures pass straight out of executeRequest.
     */
    public String fetchMatchCommonTypes() throws HttpRequestException {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", "match_common_types"));
        return executeRequest(params, "GET");
    }

    /**
     * Sends feedback text and a client identifier, and ignores the reply.
     */
    public boolean sendAdvice(String content, String client) throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "advice"));
            params.add(new BasicNameValuePair("content", content));
            params.add(new BasicNameValuePair("client", client));
            requestGet(params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Lists the users offered for choosing, taken from data.matching_choose.userinfo.
     */
    public ArrayList<Order> fetchMatchingChoose() throws HttpRequestException {
        try {
            ArrayList<Order> result = new ArrayList<Order>();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "matching_choose"));
            JSONObject response = new JSONObject(requestGet(params));
            // "data" is required. A missing "matching_choose" or "userinfo" leads to a
            // NullPointerException at length(), and both are wrapped as HttpRequestException.
            JSONArray users = response.getJSONObject("data")
                    .optJSONObject("matching_choose")
                    .optJSONArray("userinfo");
            for (int i = 0; i < users.length(); i++) {
                Order user = JsonParser.parseUser(users.optJSONObject(i));
                if (user != null) {
                    result.add(user);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Asks for recommendations (recommend 1) and sends along the votes stored in
     * GlobalApplication.
     */
    public PagedList fetchMatching() throws HttpRequestException {
        try {
            PagedList result = new PagedList();
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "matching"));
            params.add(new BasicNameValuePair("recommend", String.valueOf(1)));
            // Each vote string is sent only when it is non-empty, so the first call, with nothing
            // stored, sends only m and recommend.
            String loveUsers = GlobalApplication.getVotedUsers(VoteOption.Like);
            String dislikeUsers = GlobalApplication.getVotedUsers(VoteOption.Dislike);
            if (!TextUtils.isEmpty(loveUsers)) {
                params.add(new BasicNameValuePair("love_users", loveUsers));
            }
            if (!TextUtils.isEmpty(dislikeUsers)) {
                params.add(new BasicNameValuePair("dislike_users", dislikeUsers));
            }
            JSONObject response = new JSONObject(requestGet(params));
            // "data" is required, while a missing "matching" passes null to parseRecommend.
            result = JsonParser.parseRecommend(response.getJSONObject("data").optJSONObject("matching"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Reads the connection retry settings. Both data and lpns_strategy must be present, or
     * JSONException is wrapped.
     */
    public ConnectConfiguration fetchLpnsStrategy() throws HttpRequestException {
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("m", "lpns_strategy"));
            JSONObject response = new JSONObject(executeRequest(params, "GET"));
            return JsonParser.parseRetryPolicy(response.getJSONObject("data").getJSONObject("lpns_strategy"));
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }

    /**
     * Reports a share to a third-party platform as multipart, with the bitmap as the photo part.
     * Returns true only when the reply is not an error.
     */
    public boolean shareToThirdParty(SharePlatform platform, AdType type, String cid, Bitmap bitmap) throws HttpRequestException {
        try {
            StringBuilder formData = buildCommonFormData();
            formData.append(formPart("m", "share_3rd"));
            // App maps to 1, Blessing to 2 and MyBlessing to 3. Any other type sends no
            // share_type.
            if (type == AdType.App) {
                formData.append(formPart("share_type", "1"));
            } else if (type == AdType.Blessing) {
                formData.append(formPart("share_type", "2"));
            } else if (type == AdType.MyBlessing) {
                formData.append(formPart("share_type", "3"));
            }
            // Only Weibo and QQ set ptype. Any other platform leaves the field out.
            if (platform == SharePlatform.Weibo) {
                formData.append(formPart("ptype", "weibo"));
            } else if (platform == SharePlatform.QQ) {
                formData.append(formPart("ptype", "qq"));
            }
            // cid is included only when it is non-empty.
            if (!TextUtils.isEmpty(cid)) {
                formData.append(formPart("cid", cid));
            }
            HttpURLConnection connection = null;
            try {
                connection = openConnection(new URL(getApiUrl()));
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(formData.toString().getBytes());
                byte[] closingBoundary = "\r\n-----------7d4a6d158c9--\r\n".getBytes();
                // The bitmap has no file of its own, so it is first saved to a temporary image
                // file and then streamed out like the other uploads.
                File file = FileUtils.createTempImageFile();
                // The file must be fully written before the FileInputStream below opens it, or the
                // part would be incomplete.
                BitmapSaver.saveCompressedBitmap(bitmap, file);
                // The part header uses the temporary file's own name as the filename.
                String disposition = "Content-Disposition: form-data;name=\"photo\";filename=\"" + file.getName() + "\"\r\n";
                outputStream.write(("-----------7d4a6d158c9\r\n" + disposition + "Content-Type: image/jpeg\r\n\r\n").getBytes());
                DataInputStream fileInput = new DataInputStream(new FileInputStream(file));
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInput.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                fileInput.close();
                outputStream.write(closingBoundary);
                outputStream.flush();
                outputStream.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer responseBuffer = new StringBuffer();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    responseBuffer.append(line);
                }
                reader.close();
                String response = responseBuffer.toString();
                AppUtils.logInfo("http response:" + response);
                // Same check as the other multipart uploads. Only the false path returns
                // true.
                if (isError(response)) {
                    ApiException error = new ApiException();
                    parseResponse(response, error);
                    if (error.getCode() == ApiException.ERROR_TOKEN_INVALID) {
                        Intent intent = new Intent("ACTION_TOKEN_INVALID");
                        context.sendBroadcast(intent);
                    }
                    throw new HttpRequestException(error);
                }
                return true;
            } catch (IOException e) {
                throw new HttpRequestException("uploadImage!!", e);
            } catch (JSONException e) {
                throw new HttpRequestException("uploadImage!!", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new HttpRequestException(e);
        }
    }
}
