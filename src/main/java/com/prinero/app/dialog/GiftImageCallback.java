package com.prinero.app.dialog;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.b.a.b.a.d;

/**
 * Image load callback that starts the fade only for a non-null bitmap.
 */
final class GiftImageCallback implements d {

	final ShowGiftDialog dialog;
	
	final ImageView view;
	
	final Animation animation;

	GiftImageCallback(ShowGiftDialog dialog, ImageView view, Animation animation) {
		this.dialog = dialog;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);

			// Any running animation is cleared so the fade restarts from the beginning.
			view.clearAnimation();
			view.startAnimation(animation);
		}
	}

	@Override
	public final void b() {
	}

	@Override
	public final void c() {
	}
}
