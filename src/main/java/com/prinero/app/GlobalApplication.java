package com.prinero.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prinero.app.message.ConnectConfiguration;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;
import com.prinero.app.model.Setting;
import com.prinero.app.model.StringPair;
import com.prinero.app.model.TaggedList;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.util.SerializableUtils;
import com.prinero.app.util.SessionStorage;
import com.prinero.app.view.VoteOption;
import com.prinero.app.yaxim.client.data.AccountData;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The application: loads the stored session, profile and votes at start and holds the state
 * that the screens share.
 */
public class GlobalApplication extends Application {
    /**
     * Set first in onCreate. getDataPath and the folder getters read it, so they work only after
     * onCreate has run.
     */
    public static GlobalApplication instance;

    /** The logged-in session (token, account id, chat account); null when logged out. */
    public static ChatSession chatSession;
    /** The logged-in user's own profile. */
    public static UserProfile3 profile;
    public static Location lastLocation;

    /** The gift catalogue with its notice label. */
    public static TaggedList giftList;
    public static GiftInfo currentGift;
    /** The server's switches (m=ads_strategy), looked up by Setting.findByKey; kept per user. */
    public static ArrayList<Setting> settings;
    /** The three right-panel menu items. */
    public static ArrayList<StringPair> menuItems;

    /** Votes made on home cards that the server has not confirmed yet, as "uid,expireTime". */
    public static ArrayList<String> likeQueue = new ArrayList<String>();
    public static ArrayList<String> dislikeQueue = new ArrayList<String>();

    /**
     * Twelve icons, indexed 0 to 11 by position.
     */
    public static final int[] constellationIcons = { R.drawable.constel_0, R.drawable.constel_1,
            R.drawable.constel_2, R.drawable.constel_3, R.drawable.constel_4, R.drawable.constel_5,
            R.drawable.constel_6, R.drawable.constel_7, R.drawable.constel_8, R.drawable.constel_9,
            R.drawable.constel_10, R.drawable.constel_11 };

    private static ConnectConfiguration connectConfiguration;
    private static AccountData accountData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Universal Image Loader has to be initialised once before any screen calls displayImage
        // or loadImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // If the package lookup fails, versionName stays null and versionCode stays 0. The lines
        // below still run, so clientVersion becomes "0".
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.versionName = info.versionName;
            AppConfig.versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConfig.version = AppConfig.versionName;
        AppConfig.clientVersion = String.valueOf(AppConfig.versionCode);
        AppConfig.appName = getString(R.string.app_name);
        AppConfig.pid = getString(R.string.pid);
        // The channel always equals the pid string resource.
        AppConfig.channel = AppConfig.pid;
        AppConfig.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The id is made randomly on first start and kept in "init_default". It stays the same on
        // later starts until the app's data is cleared.
        SharedPreferences sp = getSharedPreferences("init_default", MODE_PRIVATE);
        AppConfig.uuid = sp.getString("uuid", null);
        if (AppConfig.uuid == null) {
            AppConfig.uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", AppConfig.uuid).commit();
        }
        AppConfig.useLocalNetwork = sp.getBoolean("api_local_network", false);

        // The session is loaded before the queues because they are read only when a session
        // exists, and their file names are formatted for the user.
        SessionStorage.loadAccount(this);
        SessionStorage.loadProfile(this);
        lastLocation = SerializableUtils.loadLocation();
        // Without a session, the vote queues stay empty and settings stays null.
        if (chatSession != null) {
            likeQueue = loadQueue("likes%s.ser");
            dislikeQueue = loadQueue("dislikes%s.ser");
            // Uses the same loader as the queues, so a missing or unreadable file gives an empty
            // list, never null.
            settings = (ArrayList) loadQueue("asd_strategy_%s.ser");
        }
    }

    public static GlobalApplication getInstance(Context context) {
        return (GlobalApplication) context.getApplicationContext();
    }

    /** Stores the logged-in user's profile in memory and in preferences. */
    public static void saveProfile(Context context, UserProfile3 userProfile) {
        profile = userProfile;
        SessionStorage.saveProfile(context);
    }

    /** Stores the chat account from the login reply, which the chat service connects with. */
    public void setXmppAccount(String jid, String server, String password, boolean enabled) {
        // commit writes before it returns, so the account is stored by the time the chat service
        // is started.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("account_jabberID", jid)
                .putString("account_customserver", server).putString("account_jabberPW", password)
                .putBoolean("connstartup", enabled).commit();
    }

    /**
     * One instance per process. It is built from the application context, so it never holds an
     * activity.
     */
    public static synchronized ConnectConfiguration getConnectConfiguration(Context context) {
        if (connectConfiguration == null) {
            connectConfiguration = new ConnectConfiguration(context.getApplicationContext()
                    .getSharedPreferences("connect_configuration", MODE_PRIVATE));
        }
        return connectConfiguration;
    }

    public static synchronized AccountData getAccountData(Context context) {
        if (accountData == null) {
            accountData = new AccountData(context.getApplicationContext());
        }
        return accountData;
    }

    /** Files that stay with the app: session data, votes, location. */
    public static String getDataPath() {
        return instance.getFilesDir().getAbsolutePath();
    }

    public static String getAudioDir() {
        return getDir("audio");
    }

    public static String getAudioCacheDir() {
        return getDir("audio_cache");
    }

    public static String getPhotoDir() {
        return getDir("photo");
    }

    public static String getDownloadDir() {
        return getDir("download");
    }

    /** A folder under the app's external files dir (internal when there is none), made if missing. */
    private static String getDir(String name) {
        // getExternalFilesDir returns null when external storage is not available.
        File base = instance.getExternalFilesDir(null);
        File dir = new File(base != null ? base : instance.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static ArrayList<String> queueOf(VoteOption option) {
        return option == VoteOption.Like ? likeQueue : dislikeQueue;
    }

    private static void saveQueue(VoteOption option) {
        if (option == VoteOption.Like) {
            SerializableUtils.saveLikes();
        } else {
            SerializableUtils.saveDislikes();
        }
    }

    /** Keeps a vote until the server confirms it; fetchMatching sends the ones still kept. */
    public static synchronized void recordVote(VoteOption option, Order user) {
        // The key pairs the id with the expiry, for example "123,1400000000". The same user with a
        // new expiry counts as a separate vote.
        String vote = user.getOrderId() + "," + user.getExpireTime();
        // A repeated vote is skipped, so each vote is stored and sent once.
        if (!queueOf(option).contains(vote)) {
            queueOf(option).add(vote);
            saveQueue(option);
        }
    }

    /** The server has the vote: it leaves the queue. */
    public static synchronized void sendVote(VoteOption option, Order user) {
        // The file is rewritten only when something was actually removed.
        if (queueOf(option).remove(user.getOrderId() + "," + user.getExpireTime())) {
            saveQueue(option);
        }
    }

    /** The kept votes of one kind, separated by ";", or "" when there are none. */
    public static synchronized String getVotedUsers(VoteOption option) {
        // For example, two likes give "12,100;34,200".
        return TextUtils.join(";", queueOf(option));
    }

    /** The users' ids separated by ",". */
    public static String toIdString(ArrayList users) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Object user : users) {
            ids.add(((Order) user).getOrderId());
        }
        return TextUtils.join(",", ids);
    }

    /**
     * A missing file, a read failure or a wrong type all give a new empty list, so callers never
     * get null.
     */
    private static ArrayList<String> loadQueue(String fileNameFormat) {
        File file = new File(getDataPath(), SerializableUtils.formatForUser(fileNameFormat));
        if (file.exists()) {
            try {
                ObjectInputStream input = new ObjectInputStream(new FileInputStream(file));
                try {
                    return (ArrayList<String>) input.readObject();
                } finally {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<String>();
    }
}
