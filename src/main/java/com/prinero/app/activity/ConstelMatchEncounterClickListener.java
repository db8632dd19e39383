/*
 * Click handler for one match entry: it logs a Flurry event chosen by whether the entry's view
 * type is Bester, then asks the activity to show the match dialog for that entry.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.model.Commodity;
import com.prinero.app.model.ViewType;

class ConstelMatchEncounterClickListener implements View.OnClickListener {
    final ConstelMatchActivity activity;
    /**
     * Passed to showMatchDialog; the two-argument constructor leaves it false and the
     * three-argument one sets it true, its byte argument serving only to select that constructor.
     */
    boolean replyMode;
    Commodity encounter;

    public ConstelMatchEncounterClickListener(ConstelMatchActivity a,
            Commodity en) {
        activity = a;
        replyMode = false;
        encounter = en;
    }

    public ConstelMatchEncounterClickListener(ConstelMatchActivity a,
            Commodity en, byte i) {
        activity = a;
        replyMode = false;
        encounter = en;
        replyMode = true;
    }

    public final void onClick(View v) {
        if (encounter.getViewType() == ViewType.Bester) {
            FlurryAgent.logEvent("constel_bester_click");
        } else {
            FlurryAgent.logEvent("constel_matcher_click");
        }
        ConstelMatchActivity.showMatchDialog(activity, encounter, replyMode);
    }
}
