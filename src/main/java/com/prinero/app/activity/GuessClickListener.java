/*
 * Click listener that logs a guess_click analytics event and then opens the guess dialog for the
 * Order it was created with.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.model.Order;

final class GuessClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
		FlurryAgent.logEvent("guess_click");
		GuessActivity.showGuessDialog(activity, order);
	}

	GuessClickListener(GuessActivity activity1, Order order1) {
		activity = activity1;
		order = order1;
	}

	final GuessActivity activity;
	final Order order;
}
