/*
 * Background task that sends one gift message through ApiClient2 and reflects its state in the
 * chat row and a progress view. PostService.postGift creates it and registers it in giftTasks
 * under the message's local id. onPreExecute writes status 8, and onPostExecute or onCancelled
 * removes the entry and writes 0 or 16 while holding the giftTasks lock. The view and the
 * follow-up runnable are held weakly, and setProgressView can swap in a new view while the task
 * runs.
 */
package com.prinero.app.service;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.GiftSendResult;
import com.prinero.app.util.AppUtils;

import java.lang.ref.WeakReference;

public final class GiftSendTask extends AsyncTask {

	final PostService postService;

	/**
	 * The shown percent is progress / maxProgress * 100, so 20 of 100 gives 20.
	 */
	private long progress = 0L;
	private long maxProgress = 100L;
	private Throwable error;
	private WeakReference viewRef;
	private WeakReference runnableRef;

	private GiftInfo giftInfo = null;

	private ChatMessage message;

	public GiftSendTask(PostService postService, ChatMessage msg,
			String receiverId, View progressLayout, Runnable giftRunnable) {

		this.postService = postService;
		message = msg;

		// The gift request is built from the message, and receiverId is passed in through
		// setImage.
		giftInfo = new GiftInfo(msg);
		giftInfo.setImage(receiverId);

		setProgressView(progressLayout, giftRunnable);
	}

	private GiftSendResult sendGift() {

		try {

			// Published as 20 before the network call and as 100 after it returns, with no steps
			// in between.
			progress = 20L;
			publishProgress(new Integer[] { Integer
					.valueOf((int) ((float) this.progress
							/ (float) this.maxProgress * 100.0F)) });

			GiftSendResult giftResult = ApiClient2.getInstance(this.postService)
					.sendGift(giftInfo);

			progress = 100L;
			publishProgress(new Integer[] { Integer
					.valueOf((int) ((float) this.progress
							/ (float) this.maxProgress * 100.0F)) });

			return giftResult;
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is kept for onPostExecute, which treats a saved error or a null result
			// as failure.
			error = e;
		}

		return null;
	}

	public final void setProgressView(View progressLayout, Runnable giftRunnable) {
		viewRef = new WeakReference(progressLayout);
		runnableRef = new WeakReference(giftRunnable);

		// Republishes the current percent so a newly attached view is brought up to date; when
		// called from the constructor this is 0.
		publishProgress(new Integer[] { Integer
				.valueOf((int) ((float) this.progress
						/ (float) this.maxProgress * 100.0F)) });
	}

	protected final Object doInBackground(Object[] params) {
		return sendGift();
	}

	protected final void onCancelled(Object result) {

		// Removal and the status write share the map lock so postGift cannot find a finished
		// task.
		synchronized (PostService.giftTasks) {
			PostService.giftTasks.remove(String.valueOf(message.getLocalId()));

			message.setStatus(16);
			PostService.markMessage(postService, message, 16);
		}

		View progressView = (View) viewRef.get();
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	protected final void onPostExecute(Object result) {

		GiftSendResult gsr = (GiftSendResult) result;

		synchronized (PostService.giftTasks) {
			PostService.giftTasks.remove(String.valueOf(message.getLocalId()));

			if ((error == null) && (gsr != null)) {

				if (gsr.getItems() != null) {
					// The returned gift list lacks the label, so the existing one is copied over
					// before replacing the global.
					if (GlobalApplication.giftList != null)
						gsr.getItems().setTag(
								GlobalApplication.giftList.getTag());
					GlobalApplication.giftList = gsr
							.getItems();

					View view = (View) viewRef.get();
					Runnable runnable = (Runnable) runnableRef.get();
					// The runnable is posted on the view's queue only while both are still
					// reachable.
					if ((view != null) && (runnable != null)) {
						view.post(runnable);
					}
				}

				// Only code 1 marks the message sent and passes it to the XMPP client; any other
				// code marks it failed and puts the server message into the failure text.
				if (gsr.getCode() == 1) {

					message.setStatus(0);
					PostService.markMessage(postService, message, 0);

					if (postService.xmppClient != null) {
						postService.xmppClient.sendMessage(message);

						// The message is still handed over when disconnected; the toast then says
						// it was stored offline.
						if (!postService.xmppClient.isConnected()) {
							Toast.makeText(postService,
									R.string.toast_stored_offline,
									Toast.LENGTH_SHORT).show();
						}
					}

					if (!TextUtils.isEmpty(gsr.getMessage())) {
						Toast.makeText(postService,
								gsr.getMessage(), Toast.LENGTH_SHORT).show();
					}

				} else {

					message.setStatus(16);
					PostService.markMessage(postService, message, 16);

					String error = postService.getString(
							R.string.chat_send_gift_failed,
							gsr.getMessage());
					Toast.makeText(postService, error,
							Toast.LENGTH_SHORT).show();
				}
			} else {

				message.setStatus(16);
				PostService.markMessage(postService, message, 16);

				// The saved Throwable may be null here, when the call returned null without
				// throwing.
				String error = AppUtils.getErrorMessage(
						postService, this.error,
						R.string.chat_send_gift_failed);

				Toast.makeText(postService, error,
						Toast.LENGTH_SHORT).show();
			}
		}

		View progressView = (View) viewRef.get();
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	protected final void onPreExecute() {

		synchronized (PostService.giftTasks) {
			message.setStatus(8);
			PostService.markMessage(postService, message, 8);
		}

		View progressView = (View) viewRef.get();
		if (progressView != null) {
			TextView progressText = (TextView) progressView
					.findViewById(R.id.progressText);
			progressText.setText(postService.getString(R.string.percent, Integer
					.valueOf(0)));
		}

		// Set after the UI is reset but never published, so the first value shown after 0 is 20.
		progress = 10L;
	}

	protected final void onProgressUpdate(Object[] values) {
		Integer[] ints = (Integer[]) values;

		View view = (View) viewRef.get();
		if (view != null) {
			ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.progressBar);
			progressBar.setProgress(ints[0].intValue());

			TextView progressText = (TextView) view
					.findViewById(R.id.progressText);
			progressText.setText(postService.getString(R.string.percent, ints[0]));
		}
	}
}
