/*
 * Caches a row's name TextView; if the lookup or cast throws, the trace is printed and nameView
 * stays null.
 */
package com.prinero.app.model;

import android.view.View;
import android.widget.TextView;

import com.prinero.app.R;

public final class NameHolder {
    public TextView nameView;

    public NameHolder(View view) {
        try {
            nameView = (TextView) view.findViewById(R.id.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
