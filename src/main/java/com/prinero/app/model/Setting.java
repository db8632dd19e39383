/*
 * App setting with a key, a label and an on/off flag, looked up by key in the shared
 * GlobalApplication.settings list.
 */
package com.prinero.app.model;

import android.text.TextUtils;

import com.prinero.app.GlobalApplication;

import java.io.Serializable;
import java.util.ArrayList;

public final class Setting implements Serializable {
    private String value;
    private String label;
    private String key;
    private String enabled;

    /**
     * Scans in order and returns the first setting whose key equals the given one, case-sensitive.
     * It returns null for a null list, an empty key or no match.
     */
    public static Setting findByKey(String key) {
        ArrayList<Setting> settings = GlobalApplication.settings;
        if (settings == null || TextUtils.isEmpty(key))
            return null;
        for (int i = 0; i < settings.size(); i++) {
            Setting setting = settings.get(i);
            if (!TextUtils.isEmpty(key)) {
                if (key.equals(setting.key)) {
                    return setting;
                }
            }
        }
        return null;
    }

    public final boolean isEnabled() {
        // Only the exact string "1" counts as on; null, "0" or "true" give false.
        return "1".equals(enabled);
    }

    public final String getLabel() {
        return label;
    }

    public final void setType(String key) {
        this.key = key;
    }

    public final void setName(String value) {
        this.label = value;
    }

    public final void setOpen(String enabled) {
        this.enabled = enabled;
    }
}
