/*
 * Parameter list kept as two parallel lists, keys in a and values in b at the same index. Pairs
 * are added only when both parts are non-empty.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

import java.util.ArrayList;

public final class m
{
    public ArrayList a;
    public ArrayList b;

    public m()
    {
        a = new ArrayList();
        b = new ArrayList();
    }

    public final String a(int i)
    {
        // Out-of-range indexes, negative ones included, return "" instead of throwing.
        if(i>=0 && i<a.size())
            return (String)a.get(i);
        return "";
    }

    public final void a(String s, String s1)
    {
        // Empty or null keys or values are dropped silently, which keeps both lists the same
        // length.
        if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1))
        {
            a.add(s);
            b.add(s1);
        }
    }
}
