/*
 * Looks up a list row's six child views once and keeps them in public fields, so an adapter can
 * reuse the holder instead of searching the row on every bind.
 */
package com.prinero.app.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.app.R;

public final class ItemHolder {
    public View layoutItem;
    public ImageView avatar;
    public TextView name;
    public TextView timestamp;
    public TextView detail;
    public TextView chatNumber;

    public ItemHolder(View view) {
        // findViewById returns null for an id that is absent from this row, and each cast throws
        // ClassCastException if the id names a view of another type.
        layoutItem = view.findViewById(R.id.layout_item);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        name = (TextView) view.findViewById(R.id.name);
        timestamp = (TextView) view.findViewById(R.id.timestamp);
        detail = (TextView) view.findViewById(R.id.detail);
        chatNumber = (TextView) view.findViewById(R.id.tvChatNumber);
    }
}
