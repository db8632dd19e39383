/*
 * URL helpers. They turn a URL's query and fragment into a Bundle, encode an m parameter list as
 * "key=value" pairs joined by '&', show a simple titled alert, and report whether the active
 * network is Wi-Fi. Decoding and encoding use the one-argument URLDecoder and URLEncoder, which
 * rely on the platform default charset.
 */
package com.weibo.sdk.android.b;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.weibo.sdk.android.m;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class a
{

    public static Bundle a(String s)
    {
        try
        {
            URL url = new URL(s);
            Bundle bundle = b(url.getQuery());
            bundle.putAll(b(url.getRef()));
            return bundle;
        }
        catch(MalformedURLException malformedurlexception)
        {
            return new Bundle();
        }
    }

    /**
     * A null list yields "". Keys and values come from m's parallel lists by index. Values "1" and
     * "x y" under keys "a" and "b" give "a=1&b=x+y".
     */
    public static String a(m params)
    {
        if(params == null)
            return "";
        StringBuilder stringbuilder = new StringBuilder();
        boolean flag = true;
        for(int i = 0; i < params.a.size(); i++)
        {
            if(flag)
                flag = false;
            else
                stringbuilder.append("&");
            String s = params.a(i);
            // j is the position of the first entry with this key; its value decides whether the
            // pair is written or only logged.
            int j = -1;
            if(params.a.contains(s))
                j = params.a.indexOf(s);
            String value = null;
            if(j >= 0 && j < params.a.size())
                value = (String)params.b.get(j);
            if(value == null)
            {
                Log.i("encodeUrl", (new StringBuilder("key:")).append(s).append(" 's value is null").toString());
            } else
            {
                stringbuilder.append((new StringBuilder(String.valueOf(URLEncoder.encode(s)))).append("=").append(URLEncoder.encode((String)params.b.get(i))).toString());
            }
        }

        return stringbuilder.toString();
    }

    /**
     * Builds and shows a dialog with only a title and message, no buttons; nothing is returned to
     * the caller.
     */
    public static void a(Context context, String s, String s1)
    {
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(s);
        builder.setMessage(s1);
        builder.create().show();
    }

    public static boolean a(Context context)
    {
        // Returns true only when there is an active network of Wi-Fi type; no network, or a mobile
        // connection, gives false.
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkinfo != null && networkinfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // splits "key=value" pairs joined by '&' into a bundle
    private static Bundle b(String s)
    {
        Bundle bundle = new Bundle();
        if(s != null)
        {
            String as[] = s.split("&");
            int j = as.length;
            for(int i = 0; i < j; i++)
            {
                // The value is only the text between the first and second '='. For example,
                // "k=a=b" stores k as "a". URLDecoder also turns '+' into a space.
                String pair[] = as[i].split("=");
                // "key=" and a bare "key" have no value part: both read as ""
                bundle.putString(URLDecoder.decode(pair[0]), pair.length > 1 ? URLDecoder.decode(pair[1]) : "");
            }

        }
        return bundle;
    }

    private static char a[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static byte b[] = new byte[256];

}
