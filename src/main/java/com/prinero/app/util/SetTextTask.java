/*
 * Runnable posted to a TextView; it sets the prepared elapsed-time text on the view held by its
 * ElapsedHandler, on the UI thread.
 */
package com.prinero.app.util;

final class SetTextTask implements Runnable {
    final ElapsedHandler handler;
    final String text;

    SetTextTask(ElapsedHandler owner, String content) {
        handler = owner;
        text = content;
    }

    @Override
    public final void run() {
        handler.view.setText(text);
    }
}
