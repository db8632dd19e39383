/*
 * Dialog button listener that logs click_like and swipes the current card as a Like, passing false
 * as the second swipeCard argument.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.prinero.app.view.VoteOption;

final class HomeLikeDialogClickListener implements android.content.DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		FlurryAgent.logEvent("click_like");
		activity.swipeCard(VoteOption.Like, false);
	}

	HomeLikeDialogClickListener(HomeActivity activity1) {
		activity = activity1;
	}

	final HomeActivity activity;
}
