/*
 * Handles the send button: it disables the button to block repeat taps, then sends the typed text
 * unless the text is empty.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

final class ReplySendListener implements View.OnClickListener {

	final ReplyDialog dialog;

	ReplySendListener(ReplyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.sendButton.setEnabled(false);

		String content = dialog.contentInput.getText().toString();
		if (TextUtils.isEmpty(content)) {
			// For empty input the button is re-enabled here, because no loading dialog will close
			// to do it.
			dialog.sendButton.setEnabled(true);
			return;
		}

		dialog.sendReply(content);
	}
}
