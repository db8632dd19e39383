/*
 * Runnable that sets a text view's text, used to post label changes to the UI thread.
 */
package com.prinero.app.audio;

import android.widget.TextView;

public final class TextUpdater implements Runnable {

	public TextUpdater(TextView view, String text) {
		this.view = view;
		this.text = text;
	}

	private TextView view;
	private String text;

	@Override
	public final void run() {
		this.view.setText(text);
	}

}
