package com.prinero.app.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.R;

/**
 * The views of one list row: avatar with its lock, title, content, badge icon and arrow.
 */
public final class ItemViewHolder {
    public final LinearLayout itemLayout;
    public final ImageView image;
    public final ImageView lockImage;
    public final TextView title;
    public final TextView content;
    public final TextView icon;
    public final View arrow;

    /**
     * arrow stays a plain View, so any view class works there. The other fields are cast, so the
     * layout must use these exact classes or the cast throws. icon is a TextView.
     */
    public ItemViewHolder(View view) {
        itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
        image = (ImageView) view.findViewById(R.id.image);
        lockImage = (ImageView) view.findViewById(R.id.imageLock);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        icon = (TextView) view.findViewById(R.id.icon);
        arrow = view.findViewById(R.id.arrow);
    }
}
