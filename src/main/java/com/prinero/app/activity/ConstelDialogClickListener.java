/*
 * Button handler for the constellation dialog built by ConstelClickListener. It logs the edit
 * event and opens profile setup from the owner's home activity, for any button index.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.ActivityNavigator;

final class ConstelDialogClickListener implements DialogInterface.OnClickListener {
    final ConstelClickListener owner;

    ConstelDialogClickListener(ConstelClickListener constelClickListener) {
        super();
        this.owner = constelClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FlurryAgent.logEvent("home_edit_constel");
        ActivityNavigator.openSetProfile(this.owner.activity);
    }
}
