/*
 * Holds the shake feedback data: the sound resource, the player and vibrator that ShakeDetector
 * fills in, its completion listener and the vibration pattern.
 */
package com.prinero.app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.prinero.app.R;

public final class ShakeFeedback {
	/**
	 * Waits 200 ms, vibrates 50 ms, pauses 200 ms, then vibrates 60 ms.
	 */
	long[] pattern = {200, 50, 200, 60};
	MediaPlayer player;
	Vibrator vibrator;
	int soundResId = R.raw.shake_user;
	MediaPlayer.OnCompletionListener completionListener;
	Context context;
	
	public ShakeFeedback(Context ctx) {
		this.context = ctx;
		this.soundResId = R.raw.shake_user;
	}
}
