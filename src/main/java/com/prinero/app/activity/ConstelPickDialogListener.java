/*
 * Applies a date chosen in the DateTimePickerDialog to initial setup. The raw date string is
 * stored as the activity's constellation, and the button shows the zodiac sign DateUtils derives
 * from it.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.prinero.app.dialog.DateTimePickerDialog;
import com.prinero.app.util.DateUtils;

final class ConstelPickDialogListener implements DialogInterface.OnClickListener {
    final InitialSetActivity activity;
    final DateTimePickerDialog picker;
    
    ConstelPickDialogListener(InitialSetActivity activity, DateTimePickerDialog picker) {
        this.activity = activity;
        this.picker = picker;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String dateStr = picker.getDate();
        // The stored value is the date string, not the sign text shown on the button.
        activity.constellation = dateStr;
        final String displayText = DateUtils.getZodiacSign(dateStr);
        activity.constellationButton.setText(displayText);
    }
}
