package com.prinero.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A list adapter whose rows are all inflated from one layout.
 */
public abstract class BaseListAdapter extends ArrayAdapter {
    protected final LayoutInflater inflater;
    protected final int layoutId;

    /**
     * The same layout id goes to ArrayAdapter and is kept here, so subclasses inflate every row
     * from it with an inflater for the same context.
     */
    public BaseListAdapter(Context context, int layoutId, List items) {
        super(context, layoutId, items);
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }
}
