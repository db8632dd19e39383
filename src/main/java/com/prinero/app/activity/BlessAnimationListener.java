/*
 * When the animation this listener watches ends, it removes the animated view from the activity's
 * container and re-enables the bless and switch buttons; start and repeat events are ignored.
 */
package com.prinero.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class BlessAnimationListener implements Animation.AnimationListener {
	final BlessActivity activity;
	final View view;

	BlessAnimationListener(BlessActivity a, View v) {
		activity = a;
		view = v;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.container.removeView(view);
		activity.blessButton.setEnabled(true);
		activity.switchButton.setEnabled(true);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
