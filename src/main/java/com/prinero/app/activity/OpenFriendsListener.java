/*
 * Click handler on the right-hand menu that opens the friends screen and expects no result back.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenFriendsListener implements View.OnClickListener {
   final RightActivity activity;

   OpenFriendsListener(RightActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      // The RightActivity serves as both the Intent's context and the activity that launches it.
      Activity host = this.activity;
      Intent intent = new Intent(this.activity, FriendActivity.class);
      host.startActivity(intent);
   }
}
