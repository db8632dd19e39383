package com.prinero.app.service;

import com.prinero.app.R;
import com.prinero.app.util.AppUtils;

/**
 * Refreshes the download notification about once per second until the byte count reaches the
 * total.
 */
final class ProgressThread extends Thread {

	final DownloadService service;

	ProgressThread(DownloadService service) {
		this.service = service;
	}

	public final void run() {

		// Stops as soon as downloadedBytes reaches totalBytes, which downloadFile also sets when it
		// ends or fails; a stalled download keeps the loop running.
		while (this.service.downloadedBytes < this.service.totalBytes) {
			double totalMb = this.service.totalBytes / 1024.0 / 1024.0;

			// The long multiply avoids int overflow, e.g. 3,000,000 bytes × 100 exceeds the int
			// range.
			int percent = (int) (this.service.downloadedBytes * 100L / this.service.totalBytes);

			String msg = this.service.getResources().getString(
					R.string.downloading)
					+ percent
					+ "%("
					+ String.format("%.2f", totalMb) + "M)";

			this.service.notification.contentView.setTextViewText(
					R.id.down_tv, msg);
			this.service.notification.contentView.setProgressBar(R.id.pb,
					this.service.totalBytes,
					this.service.downloadedBytes, false);

			// 发送notification来触发更新UI
			this.service.notificationManager.notify(10000000,
					this.service.notification);

			try {
				sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.logException(e);
			}
		}
		return;
	}
}
