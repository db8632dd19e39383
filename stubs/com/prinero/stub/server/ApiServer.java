package com.prinero.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server (https://www.server.example/api/api_call.php), which cannot be
 * had: the JDK's HTTP server with all state in memory. It answers the m/act calls of ApiClient and
 * ApiClient2 with the JSON shapes JsonParser reads, computed from what earlier calls stored: users
 * from login, profiles, uploads (kept and served back under /files/), likes, friends, gifts,
 * fortunes, blessings and the messages those events make. Only the gift catalogue (with a drawn
 * placeholder picture per gift), the question
 * list, the constellation names and the push strategy are fixed data. Each new user also gets a
 * chat account on this machine's prosody (config from -Dprosody.config or $PROSODY_CONFIG), where an
 * admin account tells the user of each new notice.
 */
public final class ApiServer {

    static final String[] SIGNS = {"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手"};
    static final String[][] GIFTS = {{"1", "玫瑰", "一朵玫瑰"}, {"2", "巧克力", "甜蜜的巧克力"}, {"3", "咖啡", "请你喝咖啡"},
            {"4", "戒指", "真心一枚"}, {"5", "星星", "送你一颗星"}, {"6", "拥抱", "温暖的拥抱"}};
    static final String[] QUESTIONS = {"你理想中的约会是什么样的？", "你最喜欢的季节是哪一个？", "你会为爱改变自己吗？",
            "你相信一见钟情吗？", "周末你最想做什么？", "你最看重另一半的哪一点？"};
    static final int LIKE_QUOTA = 20;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static final class User {
        String id, token, email, password, third, jid, chatPass;
        String nick = "", birthday = "", blessing = "", mood = "", gender = "", avatar = "", record = "";
        LocalDate signDay; // the day of the last automatic sign-in
        int duration, first = 1, views, signRun;
        boolean qq, weibo;
        final List<JSONObject> albums = new ArrayList<JSONObject>();
        final List<JSONObject> messages = new ArrayList<JSONObject>();
        final Map<String, Long> likes = new LinkedHashMap<String, Long>();
        final List<String> dislikes = new ArrayList<String>();
    }

    /** What lies between two users: friendship, fate messages, tests and blessings. */
    static final class Relation {
        String id, a, b, requester;
        int friend, status, curses;
        final List<JSONObject> msgs = new ArrayList<JSONObject>();
        final Map<String, JSONObject> tests = new LinkedHashMap<String, JSONObject>();
        final List<String> blesses = new ArrayList<String>();
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Relation> relations = new LinkedHashMap<String, Relation>();
    final List<String[]> gifts = new ArrayList<String[]>(); // gift_id, sender, receiver, time
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final Map<String, Integer> pids = new HashMap<String, Integer>();
    public final List<String> advice = new ArrayList<String>();
    public final List<String> shares = new ArrayList<String>();
    public final List<String> reports = new ArrayList<String>();
    int nextId = 10001, nextFile = 1, nextMsg = 1;
    // in the chat account names: prosody keeps the accounts, sessions and offline messages of earlier runs
    final String run = Long.toString(System.nanoTime() & 0xffffffffL, 36);
    String base;
    HttpServer http;
    XMPPTCPConnection admin; // the notices' sender on prosody, signed in at the first notice

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/api_call.php");
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public static int start(int port) throws IOException {
        last = new ApiServer();
        return last.listen(port);
    }

    /** The server that start() made last, for tests that look at what it stored. */
    public static ApiServer last;

    int listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/api/api_call.php", ex -> handle(ex));
        http.createContext("/files/", ex -> serveFile(ex));
        for (int i = 0; i < GIFTS.length; i++) { // placeholder gift pictures: one solid disc of its own colour each
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.getHSBColor(i / (float) GIFTS.length, 0.7f, 0.9f));
            g.fillOval(8, 8, 80, 80);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            files.put("gift" + GIFTS[i][0] + ".png", png.toByteArray());
        }
        http.start();
        return http.getAddress().getPort();
    }

    void serveFile(HttpExchange ex) throws IOException {
        byte[] data;
        synchronized (this) {
            data = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        }
        String release = System.getProperty("stub.release.file"); // the release that release_info names
        if (data == null && release != null && ex.getRequestURI().getPath().equals("/files/release.apk"))
            data = Files.readAllBytes(Paths.get(release));
        ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
        if (data != null) ex.getResponseBody().write(data);
        ex.close();
    }

    void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            Map<String, String> p = new HashMap<String, String>();
            Map<String, byte[]> upload = new HashMap<String, byte[]>();
            query(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), p, upload);
            } else if (body.length > 0) {
                query(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                reply = answer(p, upload).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = "{\"result\":0,\"error_info\":1,\"data\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Keeps the first value of each name, so endpoint parameters win over the common ones. */
    static void query(String q, Map<String, String> p) throws IOException {
        if (q == null) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            String k = URLDecoder.decode(pair.substring(0, i), "UTF-8");
            if (!p.containsKey(k)) p.put(k, URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> upload) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (int at = s.indexOf(delim); at >= 0; ) {
            int next = s.indexOf(delim, at + delim.length());
            if (next < 0) break;
            String part = s.substring(at + delim.length(), next);
            at = next;
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher m = name.matcher(head);
            if (!m.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) upload.put(m.group(1), bytes);
            else if (!p.containsKey(m.group(1))) p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- dispatch

    JSONObject answer(Map<String, String> p, Map<String, byte[]> upload) throws Exception {
        String m = str(p.get("m")), act = str(p.get("act"));
        switch (m) {
            case "count_pid": {
                String pid = str(p.get("pid"));
                pids.put(pid, pids.containsKey(pid) ? pids.get(pid) + 1 : 1);
                return ok(m, o("pid", pid, "count", pids.get(pid)));
            }
            case "release_info":
                return o("result", 1, "force", Integer.getInteger("stub.release.force", 0), "version", System.getProperty("stub.release.version", "1.0"),
                        "version_code", Integer.getInteger("stub.release.version_code", 1), "feature", System.getProperty("stub.release.feature", ""),
                        "url", base + "/files/release.apk");
            case "ads_strategy":
                return ok(m, new JSONArray().put(o("type", "1", "name", "splash", "open", Integer.getInteger("stub.ads.open", 0))));
            case "lpns_strategy":
                return ok(m, o("interval_start", 60, "interval_step", 2, "interval_max", 1800,
                        "persist_start", 300, "persist_step", 2, "persist_min", 20));
            case "match_common_types": // the app's texts (first of a pair for men, _alt for women) and help pages
                files.put("help.html", "<html><body>请上传清晰的本人正面照片</body></html>".getBytes(StandardCharsets.UTF_8));
                return ok(m, o("constel_tip", "看看哪位女生与你星座最合", "constel_tip_alt", "看看哪位男生与你星座最合",
                        "accept_tip", "她给你留言了，接受这份缘分吧", "accept_tip_alt", "他给你留言了，接受这份缘分吧",
                        "send_tip", "给她留言，等待她的回应", "send_tip_alt", "给他留言，等待他的回应",
                        "no_love_left", "今天的喜欢次数已用完", "love_left", "今天还可以喜欢[\\:%s]次", "constel_title", "星座缘分",
                        "app_share", "一起来玩星座交友", "bless_share", "我为他们送上了祝福", "my_bless_share", "快来祝福我们",
                        "verify_help", base + "/files/help.html", "location_code", base + "/files/help.html"));
            case "login":
                return login(p);
            case "login_3rd": {
                String key = p.get("ptype") + ":" + p.get("openid");
                User u = null;
                for (User x : users.values()) if (key.equals(x.third)) u = x;
                if (u == null) {
                    u = create();
                    u.third = key;
                    bind(u, p.get("ptype"));
                }
                return ok(m, loginInfo(u));
            }
        }
        User me = users.get(str(p.get("account_id")));
        if (me == null || !me.token.equals(p.get("token"))) return error(6, "token invalid");
        switch (m + "/" + act) {
            case "authorize/1":
                bind(me, p.get("ptype"));
                return ok(m, o("ptype", p.get("ptype")));
            case "profile/0":
                if (p.get("fid") == null) return ok(m, myProfile(me));
                User other = users.get(p.get("fid"));
                if (other == null) return error(2, "no such user");
                if (other != me) other.views++;
                return ok(m, user(me, other));
            case "profile/5": {
                User byJid = byJid(p.get("jid"));
                return byJid == null ? error(2, "no such user") : ok("profile", user(me, byJid));
            }
            case "profile/3":
                me.nick = str(p.get("nick"));
                me.birthday = str(p.get("birthday"));
                me.blessing = str(p.get("blessing"));
                return ok(m, myProfile(me));
            case "profile/4":
                if (p.get("gender") != null) me.gender = p.get("gender");
                if (p.get("birthday") != null) me.birthday = p.get("birthday");
                if (p.get("nick") != null) me.nick = p.get("nick");
                me.avatar = keep(upload.get("photo"), "jpg");
                me.first = 0;
                return ok("shake_upload", o("avatar_url", me.avatar));
            case "profile/6":
                me.record = keep(upload.get("record"), "amr");
                me.duration = Integer.parseInt(str(p.get("duration"), "0"));
                return ok("shake_upload", o("record_url", me.record));
            case "mood/1":
                me.mood = str(p.get("content"));
                return ok(m, o("mood", me.mood));
            case "album/1":
                me.albums.add(photo(keep(upload.get("photo"), "jpg"), str(p.get("source"))));
                return ok(m, o("albums", new JSONArray(me.albums)));
            case "album/2": // the one caller, the gallery's report button, names another user's photo by its id
                for (User u : users.values())
                    for (JSONObject ph : u.albums)
                        if (u != me && ph.getString("id").equals(p.get("pid"))) {
                            reports.add(me.id + " " + u.id + " " + p.get("pid"));
                            return ok(m, o("pid", p.get("pid")));
                        }
                return error(2, "no such photo");
            case "album/3":
                for (int i = me.albums.size() - 1; i >= 0; i--)
                    if (me.albums.get(i).getString("id").equals(p.get("pid"))) me.albums.remove(i);
                return ok(m, o("albums", new JSONArray(me.albums)));
            case "trans/1": {
                String url = keep(upload.get("photo"), "jpg");
                String pid = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
                return ok(m, o("pid", pid, "url", url, "upid", me.id));
            }
            case "share_3rd/":
                shares.add(me.id + " " + p.get("ptype") + " " + p.get("share_type") + " " + keep(upload.get("photo"), "jpg"));
                return ok(m, o("count", shares.size()));
            case "advice/":
                advice.add(me.id + ": " + p.get("content") + " (" + p.get("client") + ")");
                return ok(m, o("count", advice.size()));
            case "menu/": { // the right panel's rows: sent gifts, received gifts, friends; text is the badge
                int sent = 0, got = 0;
                for (String[] g : gifts) {
                    if (g[1].equals(me.id)) sent++;
                    if (g[2].equals(me.id)) got++;
                }
                return ok(m, new JSONArray().put(o("title", "送出的礼物", "text", sent == 0 ? "" : String.valueOf(sent)))
                        .put(o("title", "收到的礼物", "text", got == 0 ? "" : String.valueOf(got))).put(o("title", "好友", "text", "")));
            }
            case "gift/1": {
                JSONArray list = new JSONArray();
                for (String[] g : GIFTS) list.put(gift(g[0], null, null));
                return o("result", 1, "data", o("gift", list, "tips", "送出的礼物会出现在对方的礼物墙上", "no_tips", ""));
            }
            case "gift/2": {
                User to = users.containsKey(p.get("reciever")) ? users.get(p.get("reciever")) : byJid(p.get("reciever"));
                if (to == null || to == me || catalogue(p.get("gift_id")) == null) return ok(m, o("ret", 0, "msg", "对方不存在", "send", o()));
                gifts.add(new String[] {p.get("gift_id"), me.id, to.id, now()});
                Relation asked = relation(me, to); // a gift asks for friendship: the receiver adds or rejects the sender
                if (asked.friend == 0) {
                    asked.friend = 1;
                    asked.requester = me.id;
                }
                notify(to, 3, 1, "收到礼物", name(me) + "送给你" + catalogue(p.get("gift_id"))[1], me.id);
                JSONArray sent = new JSONArray();
                for (String[] g : gifts) if (g[1].equals(me.id)) sent.put(gift(g[0], g[1], g[2]));
                return ok(m, o("ret", 1, "msg", "赠送成功", "send", gift(p.get("gift_id"), me.id, to.id), "gifts", sent));
            }
            case "gift/3": {
                List<Object> got = new ArrayList<Object>();
                for (int i = gifts.size() - 1; i >= 0; i--) {
                    String[] g = gifts.get(i);
                    if (!g[2].equals(me.id)) continue;
                    if ("1".equals(p.get("type"))) got.add(gift(g[0], g[1], g[2]));
                    else if (!got.contains(g[1])) got.add(g[1]);
                }
                if ("1".equals(p.get("type"))) return ok(m, o("gifts", page(got, p)));
                JSONArray senders = new JSONArray();
                for (Object id : page(got, p)) senders.put(user(me, users.get((String) id)));
                return ok(m, o("senders", senders, "tips", got.size() + "人送过你礼物"));
            }
            case "myfriends/": {
                JSONArray list = new JSONArray();
                int pending = 0;
                for (Relation r : relations.values()) {
                    if (!r.a.equals(me.id) && !r.b.equals(me.id)) continue;
                    boolean asked = r.friend == 1 && !r.requester.equals(me.id);
                    if (asked) pending++;
                    if (r.friend == 2 || asked) list.put(user(me, users.get(r.a.equals(me.id) ? r.b : r.a)));
                }
                return ok(m, o("userinfo", list, "message", pending));
            }
            case "friend/1":
            case "friend/2": {
                User to = users.get(p.get("friend_id"));
                if (to == null || to == me) return error(2, "no such user");
                Relation r = relation(me, to);
                boolean asked = r.friend == 1 && !r.requester.equals(me.id);
                if (act.equals("2")) { // a reject ends the relation whatever its state; the requester is the one turned down
                    if (p.get("cid") != null && relations.containsKey(p.get("cid"))) relations.get(p.get("cid")).curses++;
                    r.friend = 3;
                    r.requester = to.id;
                } else if (asked) {
                    r.friend = 2;
                    notify(to, 4, 1, "好友", name(me) + "接受了你的好友请求", me.id);
                } else if (r.friend != 2) {
                    r.friend = 1;
                    r.requester = me.id;
                    notify(to, 4, 1, "好友请求", name(me) + "想加你为好友", me.id);
                }
                return ok("friend", o("relation_id", r.id, "status", r.friend));
            }
            case "forget/": {
                User to = users.get(p.get("friend_id"));
                if (to != null) relation(me, to).friend = 0;
                return ok(m, o("friend_id", str(p.get("friend_id"))));
            }
            case "like/0": { // the sent-gifts list: the people I sent gifts to, newest first
                List<Object> ids = new ArrayList<Object>(), liked = new ArrayList<Object>();
                for (int i = gifts.size() - 1; i >= 0; i--)
                    if (gifts.get(i)[1].equals(me.id) && !ids.contains(gifts.get(i)[2])) ids.add(gifts.get(i)[2]);
                for (Object id : page(ids, p)) liked.add(user(me, users.get((String) id)));
                return ok(m, o("peoples", liked, "tips", "你给" + ids.size() + "人送过礼物"));
            }
            case "matching/":
                return matching(me, p);
            case "matching_choose/": {
                JSONArray list = new JSONArray();
                for (User u : users.values()) if (u.likes.containsKey(me.id) && list.length() < 1) list.put(user(me, u));
                for (User u : users.values())
                    if (u != me && !u.likes.containsKey(me.id) && list.length() < 4) list.put(user(me, u));
                return ok(m, o("userinfo", list));
            }
            case "daily_luck/":
                return o("result", 1, "data", dailyLuck(me));
            case "love_fortunes/":
                return loveFortunes(me, p);
            case "fortune_msg/0":
            case "fortune_msg/1": {
                Relation r = relations.get(p.get("fortune_id"));
                if (r == null || (!r.a.equals(me.id) && !r.b.equals(me.id))) return error(2, "no such fortune");
                User to = users.get(r.a.equals(me.id) ? r.b : r.a);
                if (act.equals("1") && p.get("content") != null) {
                    r.msgs.add(o("content", p.get("content"), "commit_time", now(), "from", me.id));
                    r.status = Math.max(r.status, 1);
                    notify(to, 8, 1, "缘分留言", name(me) + "：" + p.get("content"), r.id);
                } else if (act.equals("1")) {
                    r.status = 2;
                    notify(to, 8, 1, "缘分确认", name(me) + "确认了你们的缘分", r.id);
                }
                JSONObject last = r.msgs.isEmpty() ? o("title", "", "content", "")
                        : o("title", "留言", "content", r.msgs.get(r.msgs.size() - 1).getString("content"));
                JSONObject reply = o("status", fate(r, me), "msg", last);
                if (act.equals("0")) {
                    reply.put("profile", o("account_id", to.id, "nickname", to.nick, "avatar_url", to.avatar,
                            "gender", genderLabel(to), "age", age(to), "rec_duration", to.duration,
                            "record_url", to.record, "jid", to.jid, "desc", to.mood));
                    reply.put("msgs", new JSONArray(r.msgs));
                }
                return ok("fortune_msg", reply);
            }
            case "fortune_question/": {
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < QUESTIONS.length; i++) list.add(o("question", QUESTIONS[i], "question_id", i));
                return ok(m, page(list, p));
            }
            case "fortune_test/0":
            case "fortune_test/1": {
                Relation r = relations.get(p.get("relation_id"));
                if (r == null) return error(2, "no such relation");
                if (act.equals("1")) {
                    String q = str(p.get("question_id"));
                    JSONObject t = r.tests.get(q);
                    if (q.isEmpty()) { // a new question; else an answer to the question q
                        q = String.valueOf(r.tests.size() + 1);
                        r.tests.put(q, o("question_id", q, "relation_id", r.id, "message", str(p.get("message")), "answers", new JSONArray()));
                    } else if (t == null) {
                        return error(2, "no such question");
                    } else {
                        t.getJSONArray("answers").put(str(p.get("message")));
                    }
                }
                return ok(m, o("msgs", new JSONArray(r.tests.values())));
            }
            case "bless/0": {
                JSONArray bs = new JSONArray();
                for (Relation r : relations.values()) if (r.friend == 2) bs.put(bless(me, r));
                return o("result", 1, "data", o("bs", bs, "activities", new JSONArray(), "label", bs.length() + "对好友等待祝福"));
            }
            case "bless/1":
            case "bless/2": {
                Relation r = relations.get(p.get("cid"));
                if (r == null) return error(2, "no such blessing");
                if (act.equals("1")) {
                    r.blesses.add(str(p.get("bless")));
                    notify(users.get(r.a), 6, 1, "祝福", name(me) + "：" + p.get("bless"), r.id);
                    notify(users.get(r.b), 6, 1, "祝福", name(me) + "：" + p.get("bless"), r.id);
                }
                return ok("bless", bless(me, r).put("bless", r.blesses.isEmpty() ? "" : r.blesses.get(r.blesses.size() - 1)));
            }
            case "message/": {
                Date since = parseTime(p.get("utime"));
                List<Object> list = new ArrayList<Object>();
                for (JSONObject msg : me.messages)
                    if (since == null || parseTime(msg.getString("ctime")).after(since)) list.add(msg);
                if (since == null) list = page(list, p);
                String utime = me.messages.isEmpty() ? str(p.get("utime")) : me.messages.get(me.messages.size() - 1).getString("ctime");
                return o("result", 1, "data", o("utime", utime, "n", list.size(), "messages", list));
            }
        }
        return error(1, "unknown call " + m + "/" + act);
    }

    // ---------------------------------------------------------------- users and login

    JSONObject login(Map<String, String> p) throws Exception {
        User u;
        if ("1".equals(p.get("auto"))) {
            u = null;
            for (User x : users.values()) if (x.token.equals(p.get("token"))) u = x;
            if (u == null) return error(6, "token invalid");
            LocalDate today = LocalDate.now();
            if (!today.equals(u.signDay)) { // the day's first automatic sign-in earns the reward for the run of days
                u.signRun = today.minusDays(1).equals(u.signDay) ? u.signRun + 1 : 1;
                u.signDay = today;
                return ok("login", loginInfo(u).put("tips", o("title", "签到奖励", "content", "已连续签到" + u.signRun + "天", "value", u.signRun)));
            }
        } else {
            String email = str(p.get("email")).trim();
            if (email.isEmpty() || str(p.get("password")).isEmpty()) return ok("error", o("msg", "请输入邮箱和密码"));
            u = null;
            for (User x : users.values()) if (email.equalsIgnoreCase(x.email)) u = x;
            if (u == null) {
                u = create();
                u.email = email;
                u.password = p.get("password");
            } else if (!u.password.equals(p.get("password"))) {
                return ok("error", o("msg", "邮箱或密码错误"));
            }
        }
        return ok("login", loginInfo(u));
    }

    User create() throws Exception {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.chatPass = UUID.randomUUID().toString().substring(0, 12);
        String host = xmppHost();
        u.jid = "u" + u.id + "-" + run + "@" + host;
        register(u.jid.split("@")[0], host, u.chatPass);
        users.put(u.id, u);
        return u;
    }

    /** Registers (or re-registers with a new password) a chat account on prosody, when a config is set. */
    static void register(String name, String host, String pass) throws Exception {
        String config = config();
        if (config != null) {
            Process proc = new ProcessBuilder("prosodyctl", "--config", config, "register", name, host, pass)
                    .redirectErrorStream(true).start();
            String out = new String(readAll(proc.getInputStream()), StandardCharsets.UTF_8);
            if (!proc.waitFor(30, TimeUnit.SECONDS) || proc.exitValue() != 0)
                System.err.println("prosodyctl register " + name + " failed: " + out);
        }
    }

    static String config() {
        String c = System.getProperty("prosody.config", System.getenv("PROSODY_CONFIG"));
        return c == null || c.isEmpty() ? null : c;
    }

    static String configValue(String regex, String fallback) {
        try {
            Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(new File(config()).toPath()), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The chat domain: -Dprosody.host, else the config's first VirtualHost. */
    static String xmppHost() {
        return System.getProperty("prosody.host", configValue("VirtualHost\\s+\"([^\"]+)\"", "localhost"));
    }

    /** The chat server as host:port, the port from the config's c2s_ports. */
    static String xmppServer() {
        return "127.0.0.1:" + configValue("c2s_ports\\s*=\\s*\\{\\s*(\\d+)", "5222");
    }

    JSONObject loginInfo(User u) throws Exception {
        return o("account_id", u.id, "token", u.token, "jid", u.jid, "server", xmppServer(), "passwd", u.chatPass,
                "first", u.first, "status", 0, "status_desc", "", "gender", genderLabel(u), "nick", u.nick);
    }

    static void bind(User u, String ptype) {
        if ("qq".equals(ptype)) u.qq = true;
        if ("weibo".equals(ptype)) u.weibo = true;
    }

    User byJid(String jid) {
        String bare = str(jid).split("/")[0];
        for (User u : users.values()) if (u.jid.equals(bare)) return u;
        return null;
    }

    Relation relation(User x, User y) {
        for (Relation r : relations.values())
            if ((r.a.equals(x.id) && r.b.equals(y.id)) || (r.a.equals(y.id) && r.b.equals(x.id))) return r;
        Relation r = new Relation();
        r.id = String.valueOf(relations.size() + 1);
        r.a = x.id;
        r.b = y.id;
        relations.put(r.id, r);
        return r;
    }

    void notify(User to, int type, int center, String title, String content, String target) throws Exception {
        to.messages.add(o("id", String.valueOf(nextMsg++), "center_visible", center, "type", type, "title", title,
                "content", content, "target_id", target, "url", "", "ctime", now()));
        if (config() == null) return;
        try { // a chat message from the admin account (the app's admin pattern, "admin") makes the app fetch its notices
            if (admin == null || !admin.isAuthenticated()) {
                String name = System.getProperty("stub.admin", "admin"), pass = UUID.randomUUID().toString().substring(0, 12);
                register(name, xmppHost(), pass);
                String[] server = xmppServer().split(":");
                admin = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(xmppHost()).setHost(server[0])
                        .setPort(Integer.parseInt(server[1])).setUsernameAndPassword(name, pass)
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
                admin.connect().login();
            }
            admin.sendStanza(admin.getStanzaFactory().buildMessageStanza().to(JidCreate.entityBareFrom(to.jid))
                    .ofType(Message.Type.chat).setBody(title).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- JSON shapes

    JSONObject user(User me, User u) throws Exception {
        Relation r = relation(me, u);
        JSONArray given = new JSONArray(), got = new JSONArray();
        for (String[] g : gifts) { // the gifts between the two: given to u by me, and received from u
            if (g[1].equals(me.id) && g[2].equals(u.id)) given.put(gift(g[0], g[1], g[2]));
            if (g[1].equals(u.id) && g[2].equals(me.id)) got.put(gift(g[0], g[1], g[2]));
        }
        JSONObject label = o("pre", "", "suf", "");
        // the tip an off button shows: what the relation's state calls for
        String tip = r.friend == 2 ? "你们已经是好友" : r.friend == 3 ? (u.id.equals(r.requester) ? "你已拒绝对方" : "对方已拒绝")
                : r.friend == 1 && me.id.equals(r.requester) ? "已发送好友请求，等待对方回应" : "你们还不是好友";
        return o("account_id", u.id, "nickname", u.nick, "age", age(u), "gender", genderLabel(u), "avatar_url", u.avatar,
                "if_love", u.likes.containsKey(me.id) ? 1 : 0, "jid", u.jid, "detail", u.blessing,
                "friend_flag", r.friend == 3 ? 2 : r.friend == 1 && u.id.equals(r.requester) ? 1 : 0,
                "is_friend", r.friend == 2 ? 1 : 0, "record_url", u.record, "rec_duration", u.duration, "desc", u.mood,
                "meet_time", now(), "relation_id", r.id, "albums", o("label0", label, "label1", new JSONArray(u.albums)),
                "moods", o("label0", label, "label1", u.mood), "given_gifts", o("label0", label, "label1", given),
                "recieve_gifts", o("label0", label, "label1", got), "fortune", o("label0", label, "meet_time", now()),
                "buttons", o("gift", button(true, tip), "friend", button(r.friend != 2, tip),
                        "refuse", button(r.friend == 1 && u.id.equals(r.requester), tip), "test", button(r.friend != 3, tip),
                        "forget", button(r.friend == 2, tip), "bless", button(r.friend == 2, tip)),
                "bless", bless(me, r));
    }

    static JSONObject button(boolean show, String tip) throws Exception {
        return o("show", show ? 1 : 0, "tips", show ? "" : tip);
    }

    JSONObject myProfile(User me) throws Exception {
        int charm = charm(me);
        return o("nickname", me.nick, "birthday", me.birthday, "avatar_url", me.avatar, "record_url", me.record,
                "duration", me.duration, "status", 0, "status_desc", "", "qq", me.qq ? 1 : 0, "weibo", me.weibo ? 1 : 0,
                "mood", me.mood, "blessing", me.blessing, "albums", new JSONArray(me.albums),
                "gender", new JSONArray().put(o("chk_flag", "1".equals(me.gender) ? 1 : 0, "label", "男", "value", 1))
                        .put(o("chk_flag", "2".equals(me.gender) ? 1 : 0, "label", "女", "value", 2)),
                "level", o("icon", "", "name", "Lv" + (charm / 50 + 1), "ratio", (charm % 50) * 2, "tips",
                        "再获得" + (50 - charm % 50) + "点魅力升级", "num", charm / 50 + 1, "charm", charm));
    }

    JSONObject gift(String id, String from, String to) throws Exception {
        String[] g = catalogue(id);
        int total = 0;
        for (String[] s : gifts) if (s[0].equals(id) && (to == null || s[2].equals(to))) total++;
        return o("gift_id", id, "name", g == null ? "" : g[1], "url", g == null ? "" : base + "/files/gift" + id + ".png", "total", total, "remark", g == null ? "" : g[2],
                "sender", from == null ? "" : name(users.get(from)), "reciever", to == null ? "" : name(users.get(to)));
    }

    JSONObject bless(User me, Relation r) throws Exception {
        User l = users.get(r.a), rt = users.get(r.b);
        return o("cid", r.id, "label_bless", r.blesses.size(), "label_curse", r.curses,
                "label_total", r.blesses.size() + r.curses, "tips", name(l) + "和" + name(rt), "label", "祝福",
                "l_id", l.id, "l_avatar", l.avatar, "r_id", rt.id, "r_avatar", rt.avatar, "account_id", r.a.equals(me.id) ? r.b : r.a);
    }

    JSONObject matching(User me, Map<String, String> p) throws Exception {
        vote(me, p.get("love_users"), true);
        vote(me, p.get("dislike_users"), false);
        vote(me, str(p.get("no_choose_users")).replace(',', ';'), false); // plain ids joined by ","
        if (!"1".equals(p.get("recommend"))) return ok("matching", o("less_love_sum", quota(me)));
        JSONArray list = new JSONArray();
        for (User u : users.values())
            if (u != me && !me.likes.containsKey(u.id) && !me.dislikes.contains(u.id) && list.length() < 10) list.put(user(me, u));
        int left = quota(me);
        return ok("matching", o("recommend_message", list.length() == 0 ? "暂时没有新的推荐" : "为你推荐" + list.length() + "位",
                "recommend_message1", "今天还可以喜欢" + left + "次", "recommend_message2", "", "recommend_time", now(),
                "next_recommend_time", (System.currentTimeMillis() / 86400000 + 1) * 86400, "if_less_love", left < 5 ? 1 : 0, "less_love_sum", left, "userinfo", list));
    }

    /** users: "uid,expireTime" votes joined by ";" (the app's queues); the uid counts. */
    void vote(User me, String users, boolean like) throws Exception {
        for (String entry : str(users).split(";")) {
            String id = entry.split(",")[0];
            User u = this.users.get(id);
            if (u == null || u == me) continue;
            if (!like) {
                if (!me.dislikes.contains(id)) me.dislikes.add(id);
            } else if (!me.likes.containsKey(id) && quota(me) > 0) {
                me.likes.put(id, System.currentTimeMillis());
                notify(u, 2, 0, "有人喜欢你", u.likes.containsKey(me.id) ? name(me) + "也喜欢你" : "有人偷偷喜欢你", me.id);
            }
        }
    }

    int quota(User me) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        int used = 0;
        for (long t : me.likes.values()) if (t >= day.getTimeInMillis()) used++;
        return Integer.getInteger("stub.like.quota", LIKE_QUOTA) - used;
    }

    JSONObject loveFortunes(User me, Map<String, String> p) throws Exception {
        List<Object> list = new ArrayList<Object>();
        JSONObject best = null;
        int bestScore = -1;
        for (User u : users.values()) {
            if (u == me) continue;
            int score = score(sign(me), sign(u));
            Relation r = relation(me, u);
            JSONObject matcher = o("profile", user(me, u), "status", fate(r, me), "fortune_id", r.id,
                    "brief", o("title", signName(me) + "与" + signName(u), "intro", "契合度" + score + "%",
                            "items", new JSONArray().put(o("title", "契合度", "content", score + "%"))),
                    "button", o("text", "留言", "show", fate(r, me)));
            list.add(matcher);
            if (score > bestScore) {
                best = matcher;
                bestScore = score;
            }
        }
        return ok("love_fortunes", o("best_matcher", best, "matchers", page(list, p)));
    }

    /** The fate status as one side sees it: a message waits for an answer (1) only on the side that did not send it. */
    static int fate(Relation r, User me) throws Exception {
        return r.status == 1 && r.msgs.get(r.msgs.size() - 1).getString("from").equals(me.id) ? 0 : r.status;
    }

    JSONObject dailyLuck(User me) throws Exception {
        int s = sign(me), day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int received = 0;
        for (String[] g : gifts) if (g[2].equals(me.id)) received++;
        int loved = 0;
        for (User u : users.values()) if (u.likes.containsKey(me.id)) loved++;
        return o("daily_lucks", signName(me) + "今日桃花指数" + (50 + (s + 1) * day % 50) + "%",
                "mycharm", o("summary", o("intro", o("title", "我的魅力", "content", "魅力值" + charm(me), "keyword", new JSONArray()),
                        "cmt", o("title", "", "content", ""), "levelup", o("title", "", "content", ""), "lvl", o("title", "")),
                        "charm", o("name", "魅力值", "value", charm(me)), "loved_cnt", o("name", "被喜欢", "value", loved),
                        "view_cnt", o("name", "被查看", "value", me.views), "gift_cnt", o("name", "收到礼物", "value", received)));
    }

    int charm(User me) {
        int c = me.views;
        for (String[] g : gifts) if (g[2].equals(me.id)) c += 5;
        for (User u : users.values()) if (u.likes.containsKey(me.id)) c += 10;
        return c;
    }

    // ---------------------------------------------------------------- helpers

    String keep(byte[] data, String ext) {
        if (data == null) return "";
        String name = (nextFile++) + "." + ext;
        files.put(name, data);
        return base + "/files/" + name;
    }

    JSONObject photo(String url, String source) throws Exception {
        return o("id", url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.')), "picture_url", url,
                "commit_time", now(), "source", source);
    }

    static String[] catalogue(String id) {
        for (String[] g : GIFTS) if (g[0].equals(id)) return g;
        return null;
    }

    static List<Object> page(List<Object> all, Map<String, String> p) {
        int size = Integer.parseInt(str(p.get("pagesize"), "10")), from = Integer.parseInt(str(p.get("p"), "0")) * size;
        return from >= all.size() ? new ArrayList<Object>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static int sign(User u) {
        Matcher d = Pattern.compile("^\\d{4}-?(\\d{2})-?(\\d{2})").matcher(u.birthday);
        if (!d.find() || Integer.parseInt(d.group(1)) < 1 || Integer.parseInt(d.group(1)) > 12) return -1;
        int month = Integer.parseInt(d.group(1)), day = Integer.parseInt(d.group(2));
        int[] start = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 22, 22}; // as the app's DateUtils
        return day < start[month - 1] ? month - 1 : month % 12;
    }

    static String signName(User u) {
        return sign(u) < 0 ? "" : SIGNS[sign(u)] + "座";
    }

    /** Same element: 90; earth-water or air-fire: 80; otherwise 60 to 74. */
    static int score(int a, int b) {
        if (a < 0 || b < 0) return 60;
        if (a % 4 == b % 4) return 90;
        if ((a % 4 + b % 4) % 2 == 0) return 80;
        return 60 + (a * 7 + b * 3) % 15;
    }

    static int age(User u) {
        if (u.birthday.length() < 4) return 0;
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(u.birthday.substring(0, 4));
    }

    static String genderLabel(User u) {
        return "1".equals(u.gender) ? "男" : "2".equals(u.gender) ? "女" : "";
    }

    static String name(User u) {
        return u == null ? "" : u.nick.isEmpty() ? "u" + u.id : u.nick;
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static Date parseTime(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return new SimpleDateFormat(TIME).parse(s);
        } catch (Exception e) {
            return s.matches("\\d+") ? new Date(s.length() > 10 ? Long.parseLong(s) : Long.parseLong(s) * 1000) : null;
        }
    }

    static String str(String s) {
        return s == null ? "" : s;
    }

    static String str(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }

    static JSONObject o(Object... kv) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) json.put((String) kv[i], kv[i + 1] instanceof List ? new JSONArray((List<?>) kv[i + 1]) : kv[i + 1]);
        return json;
    }

    static JSONObject ok(String module, Object payload) throws Exception {
        return o("result", 1, "data", o(module, payload));
    }

    static JSONObject error(int code, String message) throws Exception {
        return o("result", 0, "error_info", code, "data", message);
    }
}
