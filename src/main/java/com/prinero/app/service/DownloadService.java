/*
 * Started, unbound service that downloads an update package while showing progress in a
 * notification. onStart reads a ResponseStatus extra and, if its url is non-empty, starts an
 * ApkDownloadThread, which calls downloadFile on its own thread. downloadFile streams the URL into
 * a file and starts a ProgressThread. That thread reads totalBytes, downloadedBytes and the
 * notification fields shared here, and redraws the notification once a second.
 */
package com.prinero.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.ResponseStatus;
import com.prinero.app.util.AppUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends Service {

	/**
	 * Content length of the current download; it is set before ProgressThread starts, since that
	 * thread divides by it.
	 */
	int totalBytes = 0;
	/**
	 * Bytes written so far; ProgressThread stops once this reaches totalBytes.
	 */
	int downloadedBytes = 0;

	Notification notification;
	NotificationManager notificationManager;

	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);

		try {
			if (intent != null) {
				ResponseStatus upStatus = (ResponseStatus) intent
						.getSerializableExtra("EXTRA_DOWNLOAD_VERSION");

				if (null != upStatus && !TextUtils.isEmpty(upStatus.url)) {

					// Download apk using thread
					new ApkDownloadThread(this, upStatus.url).start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.logException(e);
		}
	}

	final boolean downloadFile(String url, String filePathName) {

		try {
			URL localURL = new URL(url);
			URLConnection urlConnection = localURL.openConnection();

			urlConnection.connect();

			InputStream in = urlConnection.getInputStream();
			this.totalBytes = urlConnection.getContentLength();

			// A missing (-1) or zero length aborts before the notification or the file exist,
			// since the shown percent needs a positive total.
			if (this.totalBytes <= 0) {
				throw new RuntimeException(getResources().getString(
						R.string.unknow_filesize));
			}

			if (in == null) {
				throw new RuntimeException(getResources().getString(
						R.string.cannt_getfile));
			}

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(
					android.R.drawable.stat_sys_download, getResources()
							.getString(R.string.update_title), System
							.currentTimeMillis());
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, GlobalApplication.class), 0);
			notification.contentIntent = contentIntent;
			notification.contentView = new RemoteViews(getPackageName(),
					R.layout.download_progress);
			// The fixed id 10000000 is shared with ProgressThread's redraws and with the cancel in
			// finally.
			notificationManager.notify(10000000, notification);

			// 开启线程更新Progerss
			new ProgressThread(this).start();
			FileOutputStream outputStream = new FileOutputStream(filePathName);
			// Reads up to 1024 bytes at a time; read returns -1 at the end of the stream.
			byte[] buf = new byte[1024];

			while (true) {
				int numBytesRead = in.read(buf);
				if (numBytesRead == -1) {
					break;
				}
				outputStream.write(buf, 0, numBytesRead);
				// Counted per chunk, so after 524288 of 1048576 bytes ProgressThread shows 50%.
				this.downloadedBytes += numBytesRead;
			}
			in.close();
			outputStream.close();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.logException(e);
			return false;
		} finally {
			// Runs on every path; notificationManager is still null if the method fails before it
			// is assigned, and then there is no notification to cancel. The count is set to the
			// total so that ProgressThread ends also after a download that failed part-way.
			this.downloadedBytes = this.totalBytes;
			if (notificationManager != null) {
				notificationManager.cancel(10000000);
			}
		}
	}

}
