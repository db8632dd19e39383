/*
 * Multipart entity whose writeTo wraps the output in a CountingOutputStream, so the listener sees
 * the cumulative byte count while the body is sent.
 */
package com.prinero.app.api;

import java.io.OutputStream;

public final class ProgressHttpEntity extends org.apache.http.entity.mime.MultipartEntity {
	private final ProgressListener listener;
	
	public ProgressHttpEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public final void writeTo(OutputStream output) throws java.io.IOException {
		CountingOutputStream progress = new CountingOutputStream(output, listener);
		super.writeTo(progress);
	}
	
}
