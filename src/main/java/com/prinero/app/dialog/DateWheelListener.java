/*
 * Rebuilds the date picker's day wheel whenever the year or month wheel changes, passing day 0 so
 * the currently selected day is kept.
 */
package com.prinero.app.dialog;

public final class DateWheelListener implements
		com.prinero.app.view.wheel.WheelChangeListener {

	final DateTimePickerDialog dialog;

	public DateWheelListener(DateTimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged() {
		dialog.updateDays(dialog.yearWheel, dialog.monthWheel, 0);
	}
}
