package com.prinero.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the right-panel menu reply: data.menu is a list of {title, text}, text being the
 * item's badge (empty for none).
 */
public final class MenuLoader {

    public static ArrayList<StringPair> parseMenu(String response) throws Exception {
        ArrayList<StringPair> items = new ArrayList<StringPair>();
        // A missing "data" object throws JSONException, while a missing "menu" gives an empty
        // list.
        JSONArray menu = new JSONObject(response).getJSONObject("data").optJSONArray("menu");
        for (int i = 0; menu != null && i < menu.length(); i++) {
            // Entries that are not objects are skipped. A missing title or text becomes "".
            JSONObject json = menu.optJSONObject(i);
            if (json != null) {
                StringPair item = new StringPair();
                item.setFirst(json.optString("title"));
                item.setSecond(json.optString("text"));
                items.add(item);
            }
        }
        return items;
    }
}
