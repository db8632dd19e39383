/*
 * Click handler that refreshGifts attaches to each rebuilt gift view. It opens the gift dialog for
 * the captured gift.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.view.View;

import com.prinero.app.model.GiftInfo;

final class GiftRemoveClickListener implements android.view.View.OnClickListener
{
	final Activity activity;
	final GiftInfo info;
	
	GiftRemoveClickListener(Activity activity, GiftInfo info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View view)
	{
		ActivityNavigator.showGiftDialog(activity, info);
	}
}
