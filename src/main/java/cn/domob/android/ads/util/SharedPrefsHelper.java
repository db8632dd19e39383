/*
 * Wraps a private-mode SharedPreferences file named at construction, offering typed getters with
 * caller defaults and a bulk putAll that stores String, Boolean, Integer, Float and Long values in
 * a single commit.
 */
package cn.domob.android.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 与SharedPreferences相关以及与之相关的操作
 */
@SuppressWarnings("unchecked")
public final class SharedPrefsHelper {

	// 上下文信息
	private Context context;

	// 配置文件的名字
	private String prefsName;

	/**
	 * Public and opened once in the constructor; putAll also uses this object as its lock.
	 */
	public SharedPreferences prefs;

	/**
	 * 构造函数
	 */
	public SharedPrefsHelper(Context context, String prefsName) {
		this.context = context;
		this.prefsName = prefsName;

		prefs = this.context.getSharedPreferences(this.prefsName,
				Context.MODE_PRIVATE);
	}

	public final int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public final long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public final String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	// 只针对简单类型数据的存储，其它类型的数据会被忽略
	public final void putAll(HashMap map) {

		// 进行存储
		synchronized (prefs) {
			// One editor collects every entry so a single commit writes them together; values of
			// other types, including null, match no branch and are skipped.
			SharedPreferences.Editor editor = prefs.edit();

			for (Iterator i = map.keySet().iterator(); i.hasNext();) {
				// Keys must be Strings; any other key type throws ClassCastException here.
				String key = (String) i.next();
				Object value = map.get(key);

				if (value instanceof String) {
					editor.putString(key, (String) value);
				} else if (value instanceof Boolean) {
					editor.putBoolean(key, (Boolean) value);
				} else if (value instanceof Integer) {
					editor.putInt(key, (Integer) value);
				} else if (value instanceof Float) {
					editor.putFloat(key, (Float) value);
				} else if (value instanceof Long) {
					editor.putLong(key, (Long) value);
				}
			}

			// commit writes to storage synchronously before returning, while the lock is still
			// held.
			editor.commit();
		}
	}
}
