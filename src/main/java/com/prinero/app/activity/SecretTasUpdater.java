/*
 * Runnable that refreshes the secretTas label in RightActivity from the text, visibility and
 * message id captured when it is built. The text is set on every run, whatever the visibility.
 * Each run also attaches a fresh SecretTasClickListener that replaces the last one, so a click
 * opens the guess screen for this runnable's messageId, even while the label is hidden.
 */
package com.prinero.app.activity;

import android.view.View;
import android.widget.TextView;

import com.prinero.app.R;

/**
 * Updates the secretTas label; VISIBLE shows it with a new-item icon, any other value hides
 * it.
 */
final class SecretTasUpdater implements Runnable {
   final RightActivity activity;
   final int messageId;
   final String text;
   final int visibility;

   SecretTasUpdater(RightActivity activity, String text, int visibility, int messageId) {
      this.activity = activity;
      this.text = text;
      this.visibility = visibility;
      this.messageId = messageId;
   }

   public final void run() {
      TextView view = (TextView)this.activity.findViewById(R.id.secretTas);
      view.setText(this.text);
      if(this.visibility == View.VISIBLE) {
         view.setVisibility(View.VISIBLE);
         view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tip_ico_new, 0);
      } else {
         view.setVisibility(View.GONE);
         view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

      view.setOnClickListener(new SecretTasClickListener(this));
   }
}
