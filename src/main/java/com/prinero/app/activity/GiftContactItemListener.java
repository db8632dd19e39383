package com.prinero.app.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.ChatRole;
import com.prinero.app.dialog.EncounterDialog;
import com.prinero.app.model.Order;

/**
 * Row tap in the sent or received gift lists: opens the contact's card for that role (sender: more
 * gifts, ordeal, bless; receiver: add friend, reject). Footer rows carry no order and are ignored.
 */
final class GiftContactItemListener implements AdapterView.OnItemClickListener {
   final Activity activity;
   final ChatRole role;

   GiftContactItemListener(Activity activity, ChatRole role) {
      this.activity = activity;
      this.role = role;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      Object item = parent.getItemAtPosition(position);
      if (item instanceof Order) {
         FlurryAgent.logEvent("gift_contact_click");
         EncounterDialog dialog = new EncounterDialog(this.activity, (Order) item, this.role);
         dialog.show();
      }
   }
}
