package com.prinero.app.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.app.R;

/**
 * The views of one gift in a row of gifts: picture, name and count.
 */
public final class GroupViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView count;

    /**
     * The count lives in the view with id text. A missing id leaves that field null.
     */
    public GroupViewHolder(View view) {
        image = (ImageView) view.findViewById(R.id.image);
        name = (TextView) view.findViewById(R.id.name);
        count = (TextView) view.findViewById(R.id.text);
    }
}
