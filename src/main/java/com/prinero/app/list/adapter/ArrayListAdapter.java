package com.prinero.app.list.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Adapter over an ArrayList; adding or clearing items notifies the list at once.
 */
public abstract class ArrayListAdapter extends ArrayAdapter {

	public ArrayListAdapter(Context context, ArrayList items) {
		// Resource id 0 means ArrayAdapter cannot inflate rows itself, so subclasses must build
		// them in getView.
		super(context, 0, items);
	}

	public final void addItems(Collection items) {
		addAll(items);
	}

	public final void clearItems() {
		clear();
	}
}
