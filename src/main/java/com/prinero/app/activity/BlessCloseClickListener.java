/*
 * Click listener that closes the BlessActivity it was built with by calling finish on it.
 */
package com.prinero.app.activity;

import android.view.View;

final class BlessCloseClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
		activity.finish();
	}

	BlessCloseClickListener(BlessActivity activity1) {
		activity = activity1;
	}

	final BlessActivity activity;
}
