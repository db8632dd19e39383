/*
 * Runnable that puts the image back to the static wave icon after playback progress ends.
 */
package com.prinero.app.audio;

import com.prinero.app.R;

final class WaveIconReset implements Runnable {

	final PlaybackProgress owner;

	WaveIconReset(PlaybackProgress owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.image.setImageResource(R.drawable.ico_voicewave_3);
	}

}
