package com.prinero.app.util;

import android.content.Context;

import com.prinero.app.AppConfig;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.MatchTexts;

import org.json.JSONObject;

/**
 * Texts and addresses the server gives for the whole app (m=match_common_types), loaded once at
 * start by start(). Until they arrive the texts are empty.
 */
public final class AppHelper {
    private static AppHelper instance;

    private final Context context;
    public MatchTexts profile = new MatchTexts(new JSONObject());
    /**
     * These text fields stay null until the first successful loadCommonType.
     */
    public String appShareText;
    public String blessingShareText;
    public String myBlessingShareText;
    public String verifyHelp;
    public String locationCode;
    /** Who this install is, shown on the feedback screen. */
    public String identity = AppConfig.uuid;

    private AppHelper(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper(context);
        }
        return instance;
    }

    public final void start() {
        new LoadCommonTypeTask(this).execute();
    }

    final Boolean loadCommonType() throws Exception {
        String response = ApiClient2.getInstance(context).fetchMatchCommonTypes();
        // getJSONObject throws when "data" or "match_common_types" is missing, before any field is
        // touched, so earlier values stay.
        JSONObject data = new JSONObject(response).getJSONObject("data").getJSONObject("match_common_types");
        profile = new MatchTexts(data);
        // optString does not throw on a missing key, so one absent text still leaves the others
        // loaded.
        appShareText = data.optString("app_share");
        blessingShareText = data.optString("bless_share");
        myBlessingShareText = data.optString("my_bless_share");
        verifyHelp = data.optString("verify_help");
        locationCode = data.optString("location_code");
        return true;
    }
}
