/*
 * Callback that receives the encoded output file when a recording is finished.
 */
package com.prinero.app.audio;

import java.io.File;

public interface RecordListener {
	public void onRecordFinished(File recordFile);
}
