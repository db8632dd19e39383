package com.prinero.app.audio;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cuts recorded PCM into codec frames for EncoderThread, and turns a downloaded encoded file back
 * into playable PCM.
 */
public final class RecordBuffer {
	/** Frames waiting to be encoded; AudioRecorder adds and EncoderThread removes. */
	public static List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
	public static byte[] header = null;

	String tag = "Recorder.RecordBuffer";
	/** Codec mode in ms per frame. */
	int encoderConfig = 20;
	/** Samples per frame (8 kHz). */
	int frameSize = encoderConfig * 8;
	/**
	 * Volatile so a change made on one thread is seen by the others.
	 */
	public volatile boolean running = false;

	/** Bytes of a started frame carried over to the next collect. */
	private byte[] pending = new byte[0];

	/**
	 * Starts the encoder thread that writes the frames to output until recording stops.
	 */
	public final void start(AudioRecorder recorder, OutputStream output) {
		// Bytes left over from an earlier recording are dropped so they never prefix the new one.
		pending = new byte[0];
		running = true;
		// Raised before the thread starts, which would otherwise see no frames and no recording
		// and finish at once.
		recorder.recording = true;
		new EncoderThread(this, recorder, output).start();
	}

	/**
	 * Returns the whole frames in the carried-over bytes plus data[0..len); the rest is kept for
	 * the next call.
	 */
	public final List<byte[]> collect(byte[] data, int len) {
		// 16-bit PCM is two bytes per sample: a 20 ms frame is 160 samples, 320 bytes.
		int frameBytes = frameSize * 2;
		// A negative len counts as no new data; only the carried-over bytes are split.
		byte[] all = new byte[pending.length + Math.max(len, 0)];
		System.arraycopy(pending, 0, all, 0, pending.length);
		// Copies len bytes of data after the carried-over ones; data must hold at least len bytes.
		System.arraycopy(data, 0, all, pending.length, all.length - pending.length);
		List<byte[]> result = new ArrayList<byte[]>();
		int pos = 0;
		for (; pos + frameBytes <= all.length; pos += frameBytes) {
			byte[] frame = new byte[frameBytes];
			System.arraycopy(all, pos, frame, 0, frameBytes);
			result.add(frame);
		}
		// Under one frame is kept. Example: 60 carried plus 600 new is 660 bytes, giving two
		// 320-byte frames and keeping 20.
		pending = new byte[all.length - pos];
		System.arraycopy(all, pos, pending, 0, pending.length);
		return result;
	}

	/**
	 * Writes the encoded input as PCM to output; with the pass-through FrameEncoder this is a
	 * plain copy. Both streams are closed.
	 */
	public final void copy(FileInputStream input, FileOutputStream output) throws IOException {
		try {
			// A short read is written as it is, so the output matches the input byte for byte.
			byte[] buf = new byte[frameSize * 2];
			int n;
			while ((n = input.read(buf)) != -1) {
				output.write(buf, 0, n);
			}
		} finally {
			input.close();
			output.close();
		}
	}
}
