package com.prinero.app.audio.codec;

/**
 * Plain Java stand-in for the iLBC frame encoder (the native codec can't be had): each frame of
 * 8 kHz 16-bit PCM is written out unchanged, so the ".ilbc" file holds raw PCM that FilePlayer
 * plays back as it is.
 */
public final class FrameEncoder {

	/** Frame length in bytes: mode (20 or 30 ms) at 8 samples per ms, 2 bytes per sample. */
	final int frameBytes;

	public FrameEncoder(int mode) {
		// 20 ms: 320 bytes, where iLBC gives 38.
		this.frameBytes = mode * 16;
	}

	/**
	 * Writes one frame from data[offset] into out and returns the number of bytes written.
	 */
	public final int encode(byte[] out, byte[] data, int offset) {
		int len = Math.min(frameBytes, data.length - offset);
		System.arraycopy(data, offset, out, 0, len);
		return len;
	}
}
