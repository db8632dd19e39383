/*
 * Called by ReplySendCallback with the reply text once the send task returns a result.
 */
package com.prinero.app.dialog;

public interface ReplyListener {

	public abstract void onReply(String content);
}
