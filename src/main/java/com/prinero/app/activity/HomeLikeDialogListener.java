/*
 * Dialog button listener for a like. It uses up one unit of the paged list's page size, reports
 * what remains, animates the like button and swipes the card.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.prinero.app.model.PagedList;
import com.prinero.app.model.MatchTexts;
import com.prinero.app.util.AppUtils;
import com.prinero.app.view.VoteOption;

final class HomeLikeDialogListener implements android.content.DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		pagedList.setPageSize(pagedList.getPageSize() - 1);
		FlurryAgent.logEvent("click_like");
		boolean keepVisible;
		// With one card left, it sets pendingDirection to Dislike and shows no toast. Otherwise, a
		// remaining size of zero or less sets keepVisible and shows the no-likes text. A positive
		// size is formatted into the likes-left text; for example, a size of 3 drops to 2 and 2 is
		// shown.
		if (activity.cardContainer.getChildCount() == 1)
		{
			keepVisible = false;
			activity.pendingDirection = VoteOption.Dislike;
		} else
		if (pagedList.getPageSize() <= 0)
		{
			keepVisible = true;
			AppUtils.showToastText(activity, userProfile.getNoLoveLeft());
		} else
		{
			keepVisible = false;
			String message = String.format(userProfile.getLoveLeft().replace("[\\:%s]", "%s"), pagedList.getPageSize());
			AppUtils.showToastText(activity, message);
		}
		HomeActivity.animateButton(activity, VoteOption.Like);
		activity.swipeCard(VoteOption.Like, keepVisible);
	}

	HomeLikeDialogListener(HomeActivity activity1, PagedList pagedList1, MatchTexts userProfile1) {
		activity = activity1;
		pagedList = pagedList1;
		userProfile = userProfile1;
	}

	final HomeActivity activity;
	final PagedList pagedList;
	final MatchTexts userProfile;
}
