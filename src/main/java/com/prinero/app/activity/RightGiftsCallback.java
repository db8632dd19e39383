/*
 * Callback that installs fetched right-hand menu items. Only a list of exactly three is stored in
 * GlobalApplication.menuItems and bound; any other result, null included, keeps the current menu.
 */
package com.prinero.app.activity;

import com.prinero.app.GlobalApplication;
import com.prinero.app.task.TaskCallback;

import java.util.ArrayList;

final class RightGiftsCallback extends TaskCallback {
   final RightActivity activity;

   RightGiftsCallback(RightActivity activity) {
      this.activity = activity;
   }

   public final void onResult(Object result) {
      ArrayList items = (ArrayList)result;
      if(items != null && items.size() == 3) {
         GlobalApplication.menuItems = items;
         this.activity.bindItems();
      }

   }
}
