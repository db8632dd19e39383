/*
 * Links a dialog cancel to the audio download: cancelling the progress dialog calls cancelFetch on
 * the owning AudioDownloadTask.
 */
package com.prinero.app.task;

import android.content.DialogInterface;

final class AudioCancelListener implements DialogInterface.OnCancelListener {
	final AudioDownloadTask owner;

	AudioCancelListener(AudioDownloadTask task) {
		owner = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.cancelFetch();
	}
}
