/*
 * Streams a PCM file into an AudioTrack chunk by chunk until the owner's playing flag is cleared,
 * either at the end of the file or when FilePlayer.play toggles it off.
 */
package com.prinero.app.audio;

import android.media.AudioTrack;

import java.io.FileInputStream;

final class PlaybackThread extends Thread {

	final FilePlayer owner;
	final FileInputStream input;
	final byte[] buffer;
	final AudioTrack track;

	PlaybackThread(FilePlayer owner, FileInputStream input, byte[] buffer, AudioTrack track) {
		this.owner = owner;
		this.input = input;
		this.buffer = buffer;
		this.track = track;
	}

	@Override
	public final void run() {
		try {
			while (owner.playing) {
				int len = input.read(buffer);
				// Reaching the end of the file clears the flag, so the loop exits after this pass.
				if (len <= 0) {
					owner.playing = false;
				}
				track.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Whether playback ends or fails, the file is closed and the track stopped and released.
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			track.stop();
			track.release();
		}
	}

}
