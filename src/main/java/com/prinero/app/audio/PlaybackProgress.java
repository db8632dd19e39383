/*
 * Thread that advances a seconds label and runs the wave animation for a clip of total seconds,
 * posting each view change to the UI thread. Creating a new instance bumps the shared session
 * counter, which makes any older progress thread leave its loop. The static playing flag is shared
 * by all instances.
 */
package com.prinero.app.audio;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.app.R;

public final class PlaybackProgress extends Thread {

	public static boolean playing = true;

	Activity activity;
	ImageView image;
	private TextView label;
	private int total;
	private int position = 0;
	public static int count = 0;
	public int sessionId;

	public PlaybackProgress(Activity activity, View view, int total) {
		this.activity = activity;
		this.total = total;
		playing = true;

		image = (ImageView) view.findViewById(R.id.image);
		label = ((TextView) view.findViewById(R.id.length));

		// A total of zero or less disables the loop, so run only shows the final label and resets
		// the icon.
		if (total <= 0) {
			playing = false;
		}

		count++;
		sessionId = count;
		FilePlayer.currentSession = sessionId;
	}

	@Override
	public final void run() {
		if (image != null) {
			activity.runOnUiThread(new AnimationStarter(this));
		}

		while (playing && (FilePlayer.currentSession == sessionId)) {
			try {
				this.activity.runOnUiThread(new TextUpdater(label,
						this.activity.getString(R.string.audio_format, position + 1)));
				position++;
				if (position < total) {
					sleep(1000);
				} else {
					playing = false;
					// 一秒后停止动画。
					sleep(1000);
					break;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (!playing) {
			this.activity.runOnUiThread(new TextUpdater(label,
					this.activity.getString(R.string.audio_format, total)));
			if (image != null) {
				this.activity.runOnUiThread(new WaveIconReset(this));
			}
		}
	}
}
