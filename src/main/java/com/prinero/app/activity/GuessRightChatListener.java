/*
 * Click listener for a correct guess. It logs guess_right_chat and opens the chat for the guessed
 * Order, then sets RESULT_OK and finishes the guess activity.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.model.Order;
import com.prinero.app.util.ActivityNavigator;

final class GuessRightChatListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
		FlurryAgent.logEvent("guess_right_chat");
		ActivityNavigator.openChat(activity, order, null);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	GuessRightChatListener(GuessActivity activity1, Order order1) {
		activity = activity1;
		order = order1;
	}

	final GuessActivity activity;
	final Order order;
}
