/*
 * Binds friend rows from a cursor into list items that show a name, time, detail text, avatar and
 * unread-message badge, and gives each row a click listener. Its own getView builds the rows and
 * reuses item views through an ItemHolder kept in each view's tag. When the cursor content
 * changes, it scrolls the activity's list to the top and asks FriendActivity to refresh the
 * empty-state view.
 */
package com.prinero.app.activity;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.R;
import com.prinero.app.model.ItemHolder;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DateUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ImageOptions;
import com.prinero.app.yaxim.client.data.ChatProvider;

final class FriendListAdapter extends SimpleCursorAdapter {

    protected final void onContentChanged()
    {
        super.onContentChanged();
        AppUtils.logDebug("yijian.activity.FriendActivity", "notifyListView onContentChanged");
        activity.listView.setSelection(0);
        FriendActivity.notifyListView(activity);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Moves the shared cursor to the requested row. The column indices read below must match
        // the projection the cursor was loaded with.
        Cursor cursor = getCursor();
        cursor.moveToPosition(i);
        String orderId = cursor.getString(2);
        String couponCode = cursor.getString(3);
        long date = cursor.getLong(4);
        String buyerId = cursor.getString(5);
        String courseOrderNo = cursor.getString(6);
        String shopId = cursor.getString(7);
        String shopName = cursor.getString(8);
        String notes = cursor.getString(9);
        long updatedAtString = cursor.getLong(10);
        String buyerName = cursor.getString(11);
        int status = cursor.getInt(12);

        ItemHolder holder;
        // A null view means no recycled row is available. A new item is inflated and its holder is
        // stored in the tag for later reuse.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_friend, null);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        holder.name.setText(buyerId);
        holder.timestamp.setText(DateUtils.formatDateTime(updatedAtString));
        // count unread incoming messages from this contact
        String where = "jid=? AND from_me=" + Integer.toString(0) + " AND " + "read" + "=0";
        // Counts messages for this contact's jid (the couponCode column) that are not from the
        // user and are unread. This query runs each time a row is bound.
        Cursor c = activity.getContentResolver().query(ChatProvider.CONTENT_URI, new String[]{"count(_id)"}, where, new String[]{couponCode}, null);
        int newMessageCount = 0;
        if (c.moveToFirst())
        {
            newMessageCount = c.getInt(0);
        }
        c.close();
        // For example, a count of 3 shows the badge with the text 3, and a count of 0 hides it
        // with GONE.
        if (newMessageCount > 0)
        {
            holder.chatNumber.setVisibility(View.VISIBLE);
            holder.chatNumber.setText(String.valueOf(newMessageCount));
        } else
        {
            holder.chatNumber.setVisibility(View.GONE);
        }
        holder.detail.setText(notes);

        activity.imageLoader.displayImage(GenderTextUtils.toSmallSizeUrl(courseOrderNo), holder.avatar, ImageOptions.headOptions());
        holder.layoutItem.setOnClickListener(new FriendItemClickListener(this, orderId, couponCode, date, courseOrderNo, buyerId, shopId, shopName, notes, buyerName, status));
        return view;

    }

    /**
     * Starts with a null cursor, so the list is empty until a cursor is swapped in. The layout id
     * passed to super does not shape the rows, because getView inflates its own.
     */
    FriendListAdapter(FriendActivity activity, String from[], int[] to) {
        super(activity, android.R.layout.simple_list_item_1, null, from, to);
        this.activity = activity;
    }

    final FriendActivity activity;
}
