/*
 * Runnable that sets the badge on one right-hand menu row, showing either an arrow or a red label.
 * It captures the row position, view holder and StringPair when built, so it needs nothing else
 * when it runs.
 */
package com.prinero.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.prinero.app.R;
import com.prinero.app.model.ItemViewHolder;
import com.prinero.app.model.StringPair;

final class RightBadgeUpdater implements Runnable {
   final StringPair item;
   final RightActivity activity;
   final ItemViewHolder holder;
   final int position;

   RightBadgeUpdater(RightActivity activity, int position, ItemViewHolder holder, StringPair item) {
      this.activity = activity;
      this.position = position;
      this.holder = holder;
      this.item = item;
   }

   public final void run() {
      // Any row after the first shows the new_message text. Row 0 shows the pair's second value as
      // its badge, or just the arrow when that value is empty; for example, row 0 holding "3"
      // shows a red badge reading 3.
      if(this.position > 0) {
         this.holder.arrow.setVisibility(View.GONE);
         this.holder.icon.setVisibility(View.VISIBLE);
         this.holder.icon.setBackgroundResource(R.drawable.tip_ico_red);
         this.holder.icon.setText(this.activity.getString(R.string.new_message));
      } else if(TextUtils.isEmpty(this.item.getSecond())) {
         this.holder.arrow.setVisibility(View.VISIBLE);
         this.holder.icon.setVisibility(View.GONE);
      } else {
         this.holder.arrow.setVisibility(View.GONE);
         this.holder.icon.setVisibility(View.VISIBLE);
         this.holder.icon.setBackgroundResource(R.drawable.tip_ico_red);
         this.holder.icon.setText(this.item.getSecond());
      }
   }
}
