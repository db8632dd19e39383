/*
 * Makes the gift image visible when its fade starts, then hides it and closes the ShowGiftDialog
 * when the fade ends, so the dialog closes on its own once the animation finishes.
 */
package com.prinero.app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class GiftAnimationListener implements Animation.AnimationListener {

	final ImageView view;
	final ShowGiftDialog dialog;

	GiftAnimationListener(ShowGiftDialog dialog, ImageView view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);

		dialog.dismiss();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}
}
