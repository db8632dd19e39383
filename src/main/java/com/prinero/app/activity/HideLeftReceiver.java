/*
 * Broadcast receiver that, on ACTION_HIDE_LEFT, marks playback as stopped in both the static
 * PlaybackProgress flag and MeActivity's player.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinero.app.audio.PlaybackProgress;

final class HideLeftReceiver extends BroadcastReceiver {
	final MeActivity activity;

	HideLeftReceiver(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Other actions, or no player yet, leave both flags untouched.
		if (intent.getAction().equals("ACTION_HIDE_LEFT")
				&& this.activity.player != null) {
			PlaybackProgress.playing = false;
			this.activity.player.playing = false;
		}
	}
}
