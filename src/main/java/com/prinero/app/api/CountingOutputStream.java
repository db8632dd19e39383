/*
 * Passes every write through to the wrapped stream and, after each one, reports the total bytes
 * written so far to the listener. A bulk write adds its whole length at once.
 */
package com.prinero.app.api;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {
	private final ProgressListener listener;
	private long                   count;
	
	public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
		super(out);
		this.listener = listener;
		this.count = 0;
	}
	
	@Override
	public final void write(int oneByte) throws IOException {
		out.write(oneByte);
		count++;
		listener.onProgress(count);
	}
	
	@Override
	public final void write(byte[] buffer, int offset, int length) throws IOException {
		out.write(buffer, offset, length);
		count += length;
		listener.onProgress(count);
	}
}
