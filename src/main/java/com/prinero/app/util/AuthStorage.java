/*
 * Saves a Weibo SDK OAuth2 access token to a shared preferences file: the token string under
 * "token" and its expiry time under "expiresTime".
 */
package com.prinero.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public final class AuthStorage {
    public static void saveToken(Context context, Oauth2AccessToken token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", token.getToken());
        editor.putLong("expiresTime", token.getExpiresTime());
        // commit() writes synchronously, so the values are stored when saveToken returns.
        editor.commit();
    }
}
