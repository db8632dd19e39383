/*
 * Retry click listener that resets the activity's busy flag to false and then calls loadCards
 * again.
 */
package com.prinero.app.activity;

import android.view.View;

final class HomeRetryClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
		activity.busy = false;
		activity.loadCards();
	}

	HomeRetryClickListener(HomeActivity activity1) {
		activity = activity1;
	}

	final HomeActivity activity;
}
