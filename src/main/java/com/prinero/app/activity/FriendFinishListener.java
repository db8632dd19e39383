/*
 * Click handler that closes the friend screen by finishing its activity.
 */
package com.prinero.app.activity;

import android.view.View;

final class FriendFinishListener implements View.OnClickListener
{
	final FriendActivity activity;

	FriendFinishListener(FriendActivity a)
	{
		activity = a;
	}

	public final void onClick(View v)
	{
		activity.finish();
	}
}
