/*
 * Reads connection details from the system: the preferred APN with the default proxy host and
 * port, and whether the active network is absent, mobile or something else. getApnInfo refills one
 * static ProxyConfig on each call and returns that same object, so all callers share one instance
 * that later calls overwrite.
 */
package com.prinero.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 网络访问辅助类。
 */
public final class NetworkUtils {
    static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    static ProxyConfig cachedApnInfo;

    private NetworkUtils() {

    }

    public static ProxyConfig getApnInfo(Context activity) {
        // Only the first two columns are read below; the proxy and port come from
        // android.net.Proxy instead.
        String[] projection = { "name", "apn", "proxy", "port" };

        if (cachedApnInfo == null) {
            cachedApnInfo = new ProxyConfig(new NetworkUtils());
        }
        // Name and apn stay "N/A" when the query returns a null cursor or no rows.
        cachedApnInfo.name = "N/A";
        cachedApnInfo.apn = "N/A";

        final Cursor c = activity.getContentResolver().query(PREFERRED_APN_URI, projection, null, null, null);

        // If several rows come back the last one wins, and a null column becomes an empty string.
        while (c != null && c.moveToNext()) {
            if (c.getString(0) == null) {
                cachedApnInfo.name = "";
            } else {
                cachedApnInfo.name = c.getString(0).trim();
            }

            if (c.getString(1) == null) {
                cachedApnInfo.apn = "";
            } else {
                cachedApnInfo.apn = c.getString(1).trim();
            }
        }
        if (c != null) {
            c.close();
        }

        cachedApnInfo.proxy = !TextUtils.isEmpty(Proxy.getDefaultHost()) ? Proxy.getDefaultHost() : "";

        // A default port that is not positive, such as -1 when none is set, falls back to 80.
        cachedApnInfo.port = Proxy.getDefaultPort() > 0 ? Proxy.getDefaultPort() : 80;

        return cachedApnInfo;
    }

    /**
     * 获得当前的网络类型。 ConnectivityManager.TYPE_MOBILE = 0，移动网络 手机网络
     * ConnectivityManager.TYPE_WIFI = 1 WIFI网络
     * 
     * @return NOTHING-- 0 WIFI-- 2 MOBILE-- 1
     */
    public static NetworkType getNetworkType(Context context) {
        // 网络状态
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ni is null when there is no active network, and that case is reported as NOTHING.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // 判断网络状态可用
        boolean isAvailable = (ni != null && ni.isAvailable());
        // Any available network that is not TYPE_MOBILE, ethernet included, is reported as WIFI.
        return !isAvailable ? NetworkType.NOTHING : ni.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.MOBILE : NetworkType.WIFI;
    }
}
