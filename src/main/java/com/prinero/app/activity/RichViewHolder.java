package com.prinero.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.app.R;

/**
 * Holds the icon and title views of one rich-panel cell.
 */
final class RichViewHolder {
    final ChatRichAdapter adapter;
    public ImageView image;
    public TextView name;

    RichViewHolder(ChatRichAdapter adapter, View row) {
        this.adapter = adapter;
        image = (ImageView) row.findViewById(R.id.image);
        name = (TextView) row.findViewById(R.id.name);
    }

}
