/*
 * Runs only when AppConfig.debug is set. Each click on the dialog's debug view appends that view's
 * current text to the AppUtils garbage log, then confirms with a toast.
 */
package com.prinero.app.dialog;

import android.view.View;
import android.widget.TextView;

import com.prinero.app.util.AppUtils;

final class ConstelDebugClickListener implements View.OnClickListener {

    final ConstelDialog dialog;
    final TextView textView;

    ConstelDebugClickListener(ConstelDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        // The entry is a newline, the debug text, a second newline and a dashed separator, so
        // consecutive entries stay visually separated.
        String output = "";
        output += "\n" + textView.getText().toString();
        output += "\n-----------------";
        AppUtils.writeGarbageLog(output);
        AppUtils.showToastText(dialog.activity, "已记录");
    }
}
