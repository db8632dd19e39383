/*
 * Runnable posted to the UI thread by PlaybackProgress that sets the player animation on its image
 * view and starts it.
 */
package com.prinero.app.audio;

import android.graphics.drawable.AnimationDrawable;

import com.prinero.app.R;

final class AnimationStarter implements Runnable {

	final PlaybackProgress owner;

	AnimationStarter(PlaybackProgress owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.image.setImageResource(R.anim.player);
		((AnimationDrawable) owner.image.getDrawable()).start();
	}

}
