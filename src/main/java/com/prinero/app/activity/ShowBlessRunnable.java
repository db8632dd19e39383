/*
 * Runnable that calls showBless(true) on the activity of its parent BlessDismissListener.
 */
package com.prinero.app.activity;

final class ShowBlessRunnable implements Runnable {
   final BlessDismissListener parent;

   ShowBlessRunnable(BlessDismissListener parent) {
      this.parent = parent;
   }

   public final void run() {
      this.parent.activity.showBless(true);
   }
}
