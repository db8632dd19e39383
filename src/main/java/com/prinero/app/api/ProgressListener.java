/*
 * Callback that receives the cumulative number of bytes written so far.
 */
package com.prinero.app.api;

public interface ProgressListener {
	void onProgress(final long progress);
}
