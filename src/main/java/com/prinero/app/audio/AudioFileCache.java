/*
 * Downloads a URL once into the audio cache directory, under a file name made by FileNameHasher
 * from the trimmed URL, and finds cached files by name. A later download of the same URL returns
 * the existing file without a network request. On failure it returns null after removing any
 * partial file.
 */
package com.prinero.app.audio;

import android.text.TextUtils;

import com.prinero.app.GlobalApplication;
import com.prinero.app.util.FileNameHasher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class AudioFileCache {

	public static File download(String urlString) {
		File output = null;
		String fileName = null;
		if (!TextUtils.isEmpty(urlString)) {
			urlString = urlString.trim();
			fileName = FileNameHasher.getInstance().hash(urlString);
			try {
				output = new File(GlobalApplication.getAudioCacheDir(), fileName);
				if (!output.getParentFile().exists()) {
					output.getParentFile().mkdirs();
				}
				if (!output.exists()) {
					URL url = new URL(urlString);
					URLConnection connection = url.openConnection();
					connection.connect();
					InputStream is = connection.getInputStream();

					// A response without a positive content length, including an unknown length of
					// -1, is treated as a failure and leaves no file behind.
					if (connection.getContentLength() > 0) {
						if (is == null) {
							throw new Exception();
						}
						FileOutputStream fos = new FileOutputStream(output);
						byte[] buf = new byte[1024];
						int count = 0;
						while ((count = is.read(buf)) != -1) {
							fos.write(buf, 0, count);
						}
						is.close();
						fos.close();
					} else {
						if (is != null) {
							is.close();
						}
						throw new Exception();
					}
				}
			} catch (Exception e) {
				// Deleting here drops a partly written file, so a later call does not mistake it
				// for a complete cached copy and return it.
				if (output != null && output.exists()) {
					output.delete();
				}
				e.printStackTrace();
				output = null;
			}
		}
		return output;
	}

	/**
	 * Looks up fileName directly, unhashed, so callers must pass the hashed name
	 * to match files written by download.
	 */
	public static File getCachedFile(String fileName) {
		File cachedFile = null;
		if (!TextUtils.isEmpty(fileName)) {
			try {
				File file = new File(GlobalApplication.getAudioCacheDir(), fileName);
				if (file.exists()) {
					cachedFile = file;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cachedFile;
	}

}
