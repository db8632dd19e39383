/*
 * Shows a year-month-day picker built from three WheelViews and reports the choice as a
 * "yyyy-MM-dd" string through getDate. The constructor only stores the optional initial date.
 * onCreate inflates the layout, fills the year wheel from minYear through the current year, fills
 * the twelve-month wheel, and then calls updateDays to size the day wheel to the selected month. A
 * DateWheelListener on the year and month wheels calls updateDays after every change, so the day
 * list keeps matching the month's length. The confirm and cancel buttons dismiss the dialog and
 * forward to positiveListener or negativeListener with which values 0 and 1.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.util.AppUtils;
import com.prinero.app.view.wheel.ArrayWheelAdapter;
import com.prinero.app.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DateTimePickerDialog extends Dialog {

	private Activity activity;

	/**
	 * The click handlers read this at click time, so it can be set before or after onCreate.
	 */
	DialogInterface.OnClickListener positiveListener;

	DialogInterface.OnClickListener negativeListener;

	private Button confirmButton, cancelButton;

	WheelView unusedWheel1 = null;
	WheelView unusedWheel2 = null;
	WheelView unusedWheel3 = null;
	WheelView monthWheel = null;
	WheelView yearWheel = null;
	WheelView dayWheel = null;
	/**
	 * Index 0 is "01月", which lines up with Calendar's 0-based MONTH.
	 */
	String[] monthNames = { "01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月",
			"09月", "10月", "11月", "12月" };
	/**
	 * There is one label set per possible month length, and updateDays picks the set whose size
	 * equals the month's last day.
	 */
	String[] dayNames28 = { "01日", "02日", "03日", "04日", "05日", "06日", "07日", "08日",
			"09日", "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日",
			"18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
			"27日", "28日" };
	String[] dayNames29 = { "01日", "02日", "03日", "04日", "05日", "06日", "07日", "08日",
			"09日", "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日",
			"18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
			"27日", "28日", "29日" };
	String[] dayNames30 = { "01日", "02日", "03日", "04日", "05日", "06日", "07日", "08日",
			"09日", "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日",
			"18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
			"27日", "28日", "29日", "30日" };
	String[] dayNames31 = { "01日", "02日", "03日", "04日", "05日", "06日", "07日", "08日",
			"09日", "10日", "11日", "12日", "13日", "14日", "15日", "16日", "17日",
			"18日", "19日", "20日", "21日", "22日", "23日", "24日", "25日", "26日",
			"27日", "28日", "29日", "30日", "31日" };
	/**
	 * Empty until onCreate, where it is passed to toArray, which then allocates a new array sized
	 * to the year list.
	 */
	String[] yearNames = {};

	/**
	 * Year of wheel index 0; every year index converts to a year by adding this value.
	 */
	final int minYear;
	final int defaultYear;
	final int defaultMonth;
	final int defaultDay;

	/**
	 * Expected as "yyyy-MM-dd". Null or empty falls back to defaultYear, defaultMonth and
	 * defaultDay.
	 */
	private String initialDate = null;

	public DateTimePickerDialog(Context context, String dateTime) {
		super(context, R.style.NewDialog);
		minYear = 1900;
		defaultYear = 1990;
		defaultMonth = 1;
		defaultDay = 1;

		// Throws ClassCastException unless the context is an Activity. The activity is used for
		// the dp-to-pixel conversion.
		activity = (Activity) context;
		initialDate = dateTime;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	List items = new ArrayList();

	/**
	 * Adds a leading zero to single-character numbers, e.g. "7" becomes "07"; longer strings are
	 * returned unchanged.
	 */
	private static String padTwoDigits(String number) {
		if (number.length() == 1) {
			return "0" + number;
		}
		return number;
	}

	/**
	 * Installs the given labels on the day wheel and selects the 1-based defaultDay. A value of 0
	 * selects the first item rather than becoming index -1.
	 */
	private void populateDayWheel(int defaultDay, int textSize,
			String[] daysLabel) {
		int dayIndex = defaultDay;
		if (dayIndex != 0)
			dayIndex = defaultDay - 1;

		dayWheel.setAdapter(new ArrayWheelAdapter(daysLabel, 0));
		dayWheel.setTextSize(textSize);
		dayWheel.invalidateWheel();
		dayWheel.setCurrentItem(dayIndex);
	}

	/**
	 * Builds the result from wheel indexes: year index 90 gives 1990, month index 0 gives "01" and
	 * day index 4 gives "05", so the result is "1990-01-05". Call this only after onCreate,
	 * because the wheels are null before that.
	 */
	public String getDate() {
		String day = "" + (dayWheel.getCurrentItem() + 1);

		return ("" + (yearWheel.getCurrentItem() + minYear)) + "-"
				+ padTwoDigits("" + (monthWheel.getCurrentItem() + 1)) + "-"
				+ padTwoDigits(day);
	}

	public void setPositiveListener(
			DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;

		// Before onCreate there is no button yet. onCreate binds its own click handler, and that
		// handler reads this field when clicked.
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new ConfirmClickListener(this));
		}
	}

	/**
	 * Recomputes the day count for the selected year and month and repopulates the day wheel. A
	 * defaultDay of 0 means keep the day wheel's current selection.
	 */
	final void updateDays(WheelView year, WheelView month, int defaultDay) {
		// last day of the selected month
		Calendar calendar = Calendar.getInstance();
		// MONTH is 0-based, matching the wheel index.
		calendar.set(Calendar.YEAR, year.getCurrentItem() + minYear);
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// Setting day 1 before rolling stops a current day such as 31 from pushing a short month
		// over into the next month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// roll wraps within the month without changing MONTH or YEAR, so stepping back one from
		// the 1st lands on the last day, e.g. 29 for February 2000.
		calendar.roll(Calendar.DAY_OF_MONTH, -1);
		int maxDays = calendar.get(Calendar.DAY_OF_MONTH);

		if (defaultDay == 0) {
			defaultDay = dayWheel.getCurrentItem() + 1;
		}
		int textSize = AppUtils.dpToPx(activity, 16.0F);

		switch (maxDays) {
		case 31:
			populateDayWheel(defaultDay, textSize, dayNames31);
			break;
		case 30:
			populateDayWheel(defaultDay, textSize, dayNames30);
			break;
		case 29:
			populateDayWheel(defaultDay, textSize, dayNames29);
			break;
		case 28:
			populateDayWheel(defaultDay, textSize, dayNames28);
			break;
		default:
			populateDayWheel(defaultDay, textSize, dayNames28);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_datetime);

		confirmButton = (Button) findViewById(R.id.butnConfirm);
		cancelButton = (Button) findViewById(R.id.butnCancel);

		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);

		confirmButton.setOnClickListener(new PositiveClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		// The year wheel ends at the current year.
		int curYear = Calendar.getInstance().get(Calendar.YEAR);

		String[] date = null;
		int defaultY = defaultYear;
		int defaultM = defaultMonth;
		int defaultD = defaultDay;
		// Parsing expects three numeric parts separated by '-'. Anything else throws
		// NumberFormatException or ArrayIndexOutOfBoundsException.
		if (!TextUtils.isEmpty(initialDate)) {
			date = initialDate.split("-");
			defaultY = Integer.parseInt(date[0]);
			defaultM = Integer.parseInt(date[1]);
			defaultD = Integer.parseInt(date[2]);
		}

		// year
		int textSize = AppUtils.dpToPx(activity, 16.0F);
		// Holds one label per year from minYear through the current year, so the last index is
		// curYear - minYear.
		List year = new ArrayList();
		for (int i = minYear; i <= curYear; i++) {
			year.add(i + "年");
		}
		yearNames = (String[]) year.toArray(yearNames);
		yearWheel.setAdapter(new ArrayWheelAdapter(yearNames, 0));
		yearWheel.setTextSize(textSize);
		yearWheel.invalidateWheel();
		// Clamps the initial year into the wheel: 1900 or earlier selects index 0, a year after
		// the current one selects the last index, and 1990 selects index 90.
		if (defaultY <= minYear) {
			yearWheel.setCurrentItem(0);
		} else if (minYear < defaultY && defaultY <= curYear) {
			yearWheel.setCurrentItem(defaultY - minYear);
		} else if (defaultY > curYear) {
			yearWheel.setCurrentItem(curYear - minYear);
		}
		yearWheel.addChangeListener(new DateWheelListener(this));

		// month
		int monthIndex = defaultM;
		// Converts the 1-based month to a wheel index, with 0 mapping to the first month.
		if (monthIndex != 0)
			monthIndex = defaultM - 1;
		monthWheel.setAdapter(new ArrayWheelAdapter(monthNames, 0));
		monthWheel.setTextSize(textSize);
		monthWheel.invalidateWheel();
		monthWheel.setCurrentItem(monthIndex);
		monthWheel.addChangeListener(new DateWheelListener(this));

		// Runs only after both the year and month selections are set, because the day count
		// depends on both.
		updateDays(yearWheel, monthWheel, defaultD);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		// Width is 70% of the screen; dividing first truncates, e.g. 1080 / 10 * 7 = 756.
		lp.width = AppConfig.screenWidth / 10 * 7;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

}
