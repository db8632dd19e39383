package com.prinero.app.model;

import org.json.JSONObject;

/**
 * The texts the server gives for the match screens (m=match_common_types); several come as a
 * pair, one for each gender.
 */
public final class MatchTexts {
    private final JSONObject json;

    /**
     * The object is kept, not copied, and read again on each call. A null json makes every getter
     * throw NullPointerException.
     */
    public MatchTexts(JSONObject json) {
        this.json = json;
    }

    /**
     * optString returns "" for a missing key, so callers get an empty text rather than null. Each
     * "_alt" key holds the second text of a pair.
     */
    public final String getConstelTip() {
        return json.optString("constel_tip");
    }

    public final String getConstelTipAlt() {
        return json.optString("constel_tip_alt");
    }

    public final String getAcceptTip() {
        return json.optString("accept_tip");
    }

    public final String getAcceptTipAlt() {
        return json.optString("accept_tip_alt");
    }

    public final String getSendTip() {
        return json.optString("send_tip");
    }

    public final String getSendTipAlt() {
        return json.optString("send_tip_alt");
    }

    /** Shown when no likes are left today. */
    public final String getNoLoveLeft() {
        return json.optString("no_love_left");
    }

    /** How many likes are left today; "%s" stands for the number. */
    public final String getLoveLeft() {
        return json.optString("love_left");
    }

    /** Title of the constellation match screen. */
    public final String getConstelTitle() {
        return json.optString("constel_title");
    }
}
