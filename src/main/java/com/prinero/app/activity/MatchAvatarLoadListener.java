/*
 * Image-loading listener for one match avatar. When a load completes, it acts only if its position
 * still equals the activity's current page, so results for an earlier page are dropped; it then
 * makes the image clickable for its entry and fades in the bitmap, or shows a default avatar when
 * no bitmap arrived. Start, failure and cancel are ignored.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.prinero.app.R;
import com.prinero.app.model.Commodity;

class MatchAvatarLoadListener implements ImageLoadingListener {
	final ConstelMatchActivity activity;
	/**
	 * The page this avatar was requested for, compared with activity.page when loading completes.
	 */
	final int position;
	final ImageView view;
	final Commodity encounter;

	MatchAvatarLoadListener(ConstelMatchActivity a, int i, ImageView iv,
			Commodity encounter) {
		activity = a;
		position = i;
		view = iv;
		this.encounter = encounter;
	}

	public final void onLoadingStarted(String imageUri, android.view.View loadView) {
	}

	public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap bitmap) {
		if (position == activity.page) {
			view.setOnClickListener(new ConstelMatchEncounterClickListener(
					activity, encounter));
			if (view != null && bitmap != null) {
				Animation anim = AnimationUtils.loadAnimation(activity,
						R.anim.image_fade_in);
				view.setImageBitmap(bitmap);
				view.startAnimation(anim);
			} else
				view.setImageResource(R.drawable.head_default_90);
		}
	}

	public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	public final void onLoadingCancelled(String imageUri, android.view.View loadView) {
	}
}
