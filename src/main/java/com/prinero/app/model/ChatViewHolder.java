package com.prinero.app.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.R;

/**
 * The views of one detail row on a user's card: title prefix and suffix, content, photos and the
 * clock.
 */
public final class ChatViewHolder {
    public final TextView titlePrefix;
    public final TextView titleSuffix;
    public final TextView content;
    public final LinearLayout photosLayout;
    public final View clock;

    /**
     * Each view is looked up once so a reused row keeps its references. An id missing from the
     * layout leaves that field null, and a view of another class fails the cast.
     */
    public ChatViewHolder(View view) {
        titlePrefix = (TextView) view.findViewById(R.id.tip1);
        titleSuffix = (TextView) view.findViewById(R.id.tip2);
        content = (TextView) view.findViewById(R.id.content);
        photosLayout = (LinearLayout) view.findViewById(R.id.photos);
        clock = view.findViewById(R.id.clock);
    }
}
