/*
 * Background task that uploads the picture named by the message's ext2 URI and then sends the
 * message. It posts a multipart form with m=trans, act=1 and the photo file. On success, ext2 and
 * ext3 become the returned url, the row is marked 0 and the message goes to the XMPP client.
 * PostService.postPicture registers it in pictureTasks under the local id, and the completion
 * callbacks remove that entry and write the status while holding the pictureTasks lock.
 */
package com.prinero.app.service;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinero.app.R;
import com.prinero.app.api.ApiClient;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.api.ApiException;
import com.prinero.app.api.HttpRequestException;
import com.prinero.app.api.ProgressHttpEntity;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.model.Trans;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.JsonParser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

public final class PictureUploadTask extends AsyncTask {

	final PostService postService;

	private Throwable error;
	private WeakReference viewRef;
	private ChatMessage message;

	/**
	 * Written by UploadProgressListener while the request body is sent.
	 */
	long uploadedBytes = 0L;
	/**
	 * Stays 0 until the form is built; the percent is uploadedBytes / totalBytes * 100.
	 */
	long totalBytes = 0L;

	public PictureUploadTask(PostService postService, ChatMessage msg,
			View progressLayout) {
		this.postService = postService;
		message = msg;

		setProgressView(progressLayout);
	}

	private Trans uploadPicture() {

		try {

			HttpClient httpClient = ApiClient2
					.getInstance(this.postService.getApplicationContext()).createHttpClient();
			HttpPost httpPost = (HttpPost) ApiClient2.getInstance(
					this.postService.getApplicationContext()).createRequest(
					(ArrayList) null, "POST");

			UploadProgressListener listener = new UploadProgressListener(this);
			ProgressHttpEntity formEntity = ApiClient2.getInstance(
					postService.getApplicationContext()).buildEntity(
					listener);

			formEntity.addPart("m", new StringBody("trans"));
			formEntity.addPart("act", new StringBody("1"));

			// ext2 holds a URI string, and only its path part is used to open the local file.
			File file = new File(Uri.parse(message.getExt2()).getPath());
			formEntity.addPart("photo", new FileBody(file));

			// Read after all parts are added; UploadProgressListener divides by it.
			totalBytes = formEntity.getContentLength();

			// Add form entity to post
			httpPost.setEntity(formEntity);

			String response = EntityUtils.toString(httpClient.execute(httpPost)
					.getEntity());
			// An error response is parsed into ApiException. Code 6 also broadcasts
			// ACTION_TOKEN_INVALID before the exception is thrown and caught below, which leaves a
			// null result.
			if (ApiClient.isError(response)) {
				ApiException errorCode = new ApiException();
				ApiClient.parseResponse(response, errorCode);
				if (errorCode.getCode() == 6) {
					Intent intent = new Intent("ACTION_TOKEN_INVALID");
					this.postService.sendBroadcast(intent);
				}
				throw new HttpRequestException(errorCode);
			}

			Trans trans = JsonParser.parseTrans(response);

			AppUtils.logDebug("HTTP", response);
			return trans;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}

		return null;
	}

	public final void setProgressView(View progressLayout) {
		viewRef = new WeakReference(progressLayout);

		// Before the form is built both counts are 0, so the float division gives NaN and the int
		// cast turns it into 0 percent.
		publishProgress(new Integer[] { (int) ((float) uploadedBytes
				/ totalBytes * 100.0F) });
	}

	// Lets the upload listener publish progress from outside this class
	final void reportProgress(Integer[] values) {
		publishProgress(values);
	}

	protected final Object doInBackground(Object[] params) {
		return uploadPicture();
	}

	protected final void onCancelled(Object result) {

		synchronized (PostService.pictureTasks) {
			// Cancellation also marks the message failed with 16.
			PostService.pictureTasks.remove(String.valueOf(message.getLocalId()));

			message.setStatus(16);
			PostService.markMessage(postService, message, 16);
		}

		View progressView = (View) viewRef.get();
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	protected final void onPostExecute(Object result) {

		Trans trans = (Trans) result;

		// Removal under the lock keeps postPicture from returning a task that has already
		// finished.
		synchronized (PostService.pictureTasks) {
			PostService.pictureTasks.remove(String.valueOf(message.getLocalId()));

			// A saved exception and a null result both lead to status 16 and a toast.
			if ((error == null) && (trans != null)) {

				message.setStatus(0);

				// After this, ext2 no longer names the local file; markMessage stores the url in
				// the suburl column.
				message.setExt2(trans.getUrl());
				message.setExt3(trans.getUrl());

				PostService.markMessage(postService, message, 0);

				if (postService.xmppClient != null) {
					postService.xmppClient.sendMessage(message);

					if (!postService.xmppClient.isConnected()) {
						Toast.makeText(postService, R.string.toast_stored_offline,
								Toast.LENGTH_SHORT).show();
					}
				}

			} else {

				message.setStatus(16);
				PostService.markMessage(postService, message, 16);

				String error = AppUtils.getErrorMessage(postService, this.error,
						R.string.chat_send_pictrue_failed);

				Toast.makeText(postService, error, Toast.LENGTH_SHORT).show();
			}
		}

		View progressView = (View) viewRef.get();
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	protected final void onPreExecute() {

		synchronized (PostService.pictureTasks) {
			message.setStatus(8);
			PostService.markMessage(postService, message, 8);
		}

		View progressView = (View) viewRef.get();
		if (progressView != null) {
			TextView progressText = (TextView) progressView
					.findViewById(R.id.progressText);
			// Shows 0% before any upload progress arrives.
			progressText.setText(postService.getString(R.string.percent, Integer
					.valueOf(0)));
		}
	}

	protected final void onProgressUpdate(Object[] values) {
		Integer[] ints = (Integer[]) values;

		View view = (View) viewRef.get();
		if (view != null) {
			// Each update also makes the view visible, so a view hidden earlier shows again while
			// the upload runs.
			view.setVisibility(View.VISIBLE);

			ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.progressBar);
			progressBar.setProgress(ints[0].intValue());

			TextView progressText = (TextView) view
					.findViewById(R.id.progressText);
			progressText.setText(postService.getString(R.string.percent, ints[0]));
		}
	}
}
