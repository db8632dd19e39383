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
		PagedList pagedList1 = pagedList;
		pagedList1.setPageSize(pagedList1.getPageSize() - 1);
		FlurryAgent.logEvent("click_like");
		boolean flag;
		if (activity.cardContainer.getChildCount() == 1)
		{
			flag = false;
			activity.pendingDirection = VoteOption.Dislike;
		} else
		if (pagedList.getPageSize() <= 0)
		{
			flag = true;
			String s = userProfile.getNoLoveLeft();
			AppUtils.showToastText(activity, s);
		} else
		{
			flag = false;
			Object aobj[] = new Object[1];
			aobj[0] = Integer.valueOf(pagedList.getPageSize());
			String s1 = String.format(userProfile.getLoveLeft().replace("[\\:%s]", "%s"), aobj);
			AppUtils.showToastText(activity, s1);
		}
		HomeActivity.animateButton(activity, VoteOption.Like);
		activity.swipeCard(VoteOption.Like, flag);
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
