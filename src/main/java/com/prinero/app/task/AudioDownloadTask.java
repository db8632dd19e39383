/*
 * Fetches an audio clip and starts its playback. onPreExecute shows a cancellable progress dialog.
 * doInBackground looks the clip up in AudioFileCache by a hashed name, downloads it and copies it
 * into the audio cache dir on a miss, then starts a PlaybackProgress and hands the file to the
 * FilePlayer. The mCancelled flag, set by cancelFetch from the dialog's cancel listener, is
 * checked between the slow steps so that a cancelled fetch stops without playing.
 */
package com.prinero.app.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.audio.AudioFileCache;
import com.prinero.app.audio.FilePlayer;
import com.prinero.app.audio.PlaybackProgress;
import com.prinero.app.audio.RecordBuffer;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.FileNameHasher;
import com.prinero.app.util.ProgressDialogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class AudioDownloadTask extends AsyncTask {
	String tag = getClass().getSimpleName();
	/**
	 * Set by cancelFetch; fetchAudio checks it at four points, logged as 1 to 4, to show where a
	 * cancelled fetch stopped.
	 */
	private boolean mCancelled = false;
	Activity activity;
	View view;
	FilePlayer callback;
	String url;
	int secs;
	ProgressDialogHelper dialog;

	public AudioDownloadTask(Activity activity, View anchor,
			FilePlayer callback, String url, int secs) {
		this.view = anchor;
		this.activity = activity;
		this.dialog = new ProgressDialogHelper(this.activity);
		this.url = url;
		this.secs = secs;
		this.callback = callback;
	}

	private Boolean fetchAudio() {
		try {
			if (mCancelled) {
				AppUtils.logDebug(tag,
						String.format("mCancelled %s=%s", 1, mCancelled));
				return false;
			}
			callback.playing = false;

			File file = null;
			// The key string is the URL with a fixed suffix. Its hash is used both to look up the
			// cache and to name the copy written on a miss, so a later request for the same URL
			// finds that copy.
			String pcmPathName = url + "/lehe_tmp_audio.pcm";

			String fileName = FileNameHasher.getInstance().hash(pcmPathName);
			file = AudioFileCache.getCachedFile(fileName);
			if (file == null) {
				if (mCancelled) {
					AppUtils.logDebug(tag,
							String.format("mCancelled %s=%s", 2, mCancelled));
					return false;
				}

				File downloadedFile = AudioFileCache.download(url);
				if (mCancelled) {
					AppUtils.logDebug(tag,
							String.format("mCancelled %s=%s", 3, mCancelled));
					return false;
				}

				if (downloadedFile == null) {
					dialog.dismissDialog();
					AppUtils.showToastResId(activity, R.string.play_audio_error);
					return false;
				}
				file = new File(GlobalApplication.getAudioCacheDir(), fileName);

				RecordBuffer recordBuffer = new RecordBuffer();
				try {

					FileInputStream inputStream = new FileInputStream(downloadedFile);
					FileOutputStream outputStream = new FileOutputStream(file);
					// If the copy throws, the error is only printed; the existence check below
					// then decides whether playback goes ahead.
					recordBuffer.copy(inputStream, outputStream);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (mCancelled) {
				AppUtils.logDebug(tag,
						String.format("mCancelled %s=%s", 4, mCancelled));
				return false;
			}
			// file is either the cached hit or the fresh copy; if it is missing here, the error
			// toast is shown directly.
			if (file != null && file.exists()) {
				dialog.dismissDialog();

				PlaybackProgress lbp = new PlaybackProgress(activity, view,
						secs);
				lbp.start();

				callback.play(file);

				return true;
			} else {
				dialog.dismissDialog();
				AppUtils.showToastResId(activity, R.string.play_audio_error);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Besides setting the flag, it clears the player's playing flag, as fetchAudio also does when
	 * it begins.
	 */
	public final void cancelFetch() {
		AppUtils.logDebug(tag, "cancel");
		mCancelled = true;
		callback.playing = false;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchAudio();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean o = (Boolean) result;
		// A cancelled fetch also returns false, so mCancelled is checked to keep the error toast
		// from appearing after the user backs out.
		if (!mCancelled && !o) {
			AppUtils.showToastResId(activity, R.string.play_audio_error);
		}
	}

	@Override
	protected final void onPreExecute() {
		// showDialogById returns the dialog, so the cancel listener can be attached here;
		// cancelling it leads to cancelFetch.
		dialog.showDialogById(R.string.getting_audio).setOnCancelListener(
				new AudioCancelListener(this));
	}
}
