/*
 * Plays a raw 16-bit mono 8000 Hz PCM file through an AudioTrack and hands the streaming to a
 * PlaybackThread. Calling play while already playing acts as a stop toggle: it only clears the
 * flag that the thread polls.
 */
package com.prinero.app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.File;
import java.io.FileInputStream;

public final class FilePlayer {

	/**
	 * Session id of the most recent PlaybackProgress; each progress thread keeps looping only
	 * while this equals its own id.
	 */
	static int currentSession = 0;

	public boolean playing = false;

	public FilePlayer() {
	}

	public final boolean play(File file) {
		boolean rc = true;
		try {
			if (this.playing) {
				this.playing = false;
			} else {
				if (file != null && file.exists()) {
					this.playing = true;
					int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
					AudioTrack player = new AudioTrack(AudioManager.STREAM_MUSIC, 8000
							, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT
							, minBufferSize, AudioTrack.MODE_STREAM);
					byte[] buffer = new byte[minBufferSize];
					player.play();
					FileInputStream stream = new FileInputStream(file);
					new PlaybackThread(this, stream, buffer, player).start();
				} else {
					rc = false;
				}
			}
		} catch (Exception err) {
			rc = false;
			err.printStackTrace();
		}
		return rc;
	}
}
