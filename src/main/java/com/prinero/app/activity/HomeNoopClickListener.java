/*
 * Click listener with an empty onClick. The HomeActivity it stores is never read.
 */
package com.prinero.app.activity;

import android.view.View;

final class HomeNoopClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
	}

	HomeNoopClickListener(HomeActivity activity1) {
		super();
		activity = activity1;
	}

	final HomeActivity activity;
}
