/*
 * Dialog button listener that logs click_dislike and swipes the current card as a Dislike, passing
 * false as the second swipeCard argument.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.prinero.app.view.VoteOption;

final class HomeDislikeDialogClickListener implements android.content.DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		FlurryAgent.logEvent("click_dislike");
		activity.swipeCard(VoteOption.Dislike, false);
	}

	HomeDislikeDialogClickListener(HomeActivity activity1) {
		activity = activity1;
	}

	final HomeActivity activity;
}
