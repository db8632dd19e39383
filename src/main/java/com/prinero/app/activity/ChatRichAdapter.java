/*
 * Fills the rich panel grid with GiftInfo items. Each row shows the item's title and, as its icon,
 * the drawable whose resource id is the item's getPrice value. Each row also gets a click listener
 * that switches on that same value. Rows are recycled through a RichViewHolder kept in the row's
 * tag.
 */
package com.prinero.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.R;
import com.prinero.app.adapter.BaseListAdapter;
import com.prinero.app.model.GiftInfo;

import java.util.List;

public final class ChatRichAdapter extends BaseListAdapter {
    final ChatActivity activity;

    public ChatRichAdapter(ChatActivity activity, Context context, List objects) {
        super(context, R.layout.item_chat_rich, objects);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RichViewHolder holder = null;

        GiftInfo item = (GiftInfo) getItem(position);

        if (row == null) {
            row = inflater.inflate(layoutId, null);
            holder = new RichViewHolder(this, row);
            row.setTag(holder);
        } else {
            holder = (RichViewHolder) row.getTag();
        }

        holder.name.setText(item.getTitle());

        // 设置图标
        holder.image.setImageResource(item.getPrice());

        // The listener is replaced on each bind, so a recycled row acts on the item it now shows.
        holder.image.setOnClickListener(new RichItemClickListener(this, item));

        return row;
    }

}
