/*
 * Keeps the current ChatSession and UserProfile3 across restarts. Each is Java-serialized,
 * Base64-encoded and stored as text under one key in its own private SharedPreferences file. Loads
 * set GlobalApplication.chatSession or GlobalApplication.profile from that text, and saves read
 * those same fields. A null field clears its file instead of writing. Deserialization and cast
 * failures are printed and otherwise ignored, so callers cannot tell a failed load from a
 * successful one.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.prinero.app.GlobalApplication;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.UserProfile3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SessionStorage {

    static private String accountPrefsName = "account";
    static private String profilePrefsName = "profile";

    static private String accountKey = "base64_account";
    static private String profileKey = "base64_profile";

    /**
     * Editor.clear drops every entry in the account file, so a file without accountKey is emptied
     * entirely.
     */
    static public void clearAccountIfAbsent(Context context) {
        SharedPreferences sp = context.getSharedPreferences(accountPrefsName, Activity.MODE_PRIVATE);
        boolean contains = sp.contains(accountKey);
        if (!contains) {
            clearAccount(context);
        }
    }

    /**
     * An empty stored value sets account to null. A corrupt value leaves GlobalApplication.chatSession
     * unchanged and only logs the error.
     */
    static public void loadAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(accountPrefsName, Activity.MODE_PRIVATE);
        String base64Account = sp.getString(accountKey, "");

        if (TextUtils.isEmpty(base64Account)) {
            GlobalApplication.chatSession = null;
            return;
        }

        // Base64.decode runs outside the try, so text that is not valid Base64 throws
        // IllegalArgumentException to the caller instead of being logged.
        byte[] base64Bytes = Base64.decode(base64Account.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois;

        try {
            ois = new ObjectInputStream(bais);
            Object accountObj = ois.readObject();
            if (accountObj == null) {
                return;
            }

            // A stored object of another class throws ClassCastException, which is caught below
            // and leaves chatSession as it was.
            ChatSession account = (ChatSession) accountObj;
            if (account != null) {
                GlobalApplication.chatSession = account;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no current account the whole account file is cleared, so the next loadAccount sets
     * chatSession to null.
     */
    static public void saveAccount(Context context) {
        ChatSession account = GlobalApplication.chatSession;
        if (account == null) {
            clearAccount(context);
            return;
        }

        GlobalApplication.chatSession = account;
        try {
            SharedPreferences sp = context.getSharedPreferences(accountPrefsName, Activity.MODE_PRIVATE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(account);

            // Base64.DEFAULT inserts line breaks. loadAccount decodes with the
            // same flag.
            String base64Account = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            Editor editor = sp.edit();
            editor.putString(accountKey, base64Account);
            // commit writes before returning, so a loadAccount right after this reads the new
            // value.
            editor.commit();
            baos.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors loadAccount for the profile file: empty stored text sets GlobalApplication.profile
     * to null, and a corrupt object leaves it unchanged.
     */
    static public void loadProfile(Context context) {
        SharedPreferences sp = context.getSharedPreferences(profilePrefsName, Activity.MODE_PRIVATE);
        String base64Profile = sp.getString(profileKey, "");

        if (TextUtils.isEmpty(base64Profile)) {
            GlobalApplication.profile = null;
            return;
        }

        // As in loadAccount, malformed Base64 throws here, before the try.
        byte[] base64Bytes = Base64.decode(base64Profile.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            Object profileObj = ois.readObject();
            if (profileObj == null) {
                return;
            }

            UserProfile3 userProfile = (UserProfile3) profileObj;
            if (userProfile != null) {
                GlobalApplication.profile = userProfile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null profile empties the profile file. Because ShareHelper reads this profile's page count
     * and page number as login flags, the next loadProfile makes share ask for Weibo and QQ login
     * again.
     */
    static public void saveProfile(Context context) {
        UserProfile3 userProfile = GlobalApplication.profile;

        if (userProfile == null) {
            SharedPreferences sp = context.getSharedPreferences(profilePrefsName, Activity.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.clear();
            editor.commit();
            return;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences(profilePrefsName, Activity.MODE_PRIVATE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(userProfile);

            String base64Profile = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            Editor editor = sp.edit();
            editor.putString(profileKey, base64Profile);
            editor.commit();

            baos.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by clearAccountIfAbsent and saveAccount.
     */
    static private void clearAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(accountPrefsName, Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
