package com.prinero.app.view.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prinero.app.R;
import com.prinero.app.dialog.DateTimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The birthday picker's wheels: turning the year or month wheel rebuilds the day wheel with that
 * month's day count, and a day past the new count moves to the month's last day.
 */
@RunWith(RobolectricTestRunner.class)
public class DateWheelTest {

    @Test
    public void dayWheelFollowsYearAndMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, "2000-01-31");
        dialog.show();
        WheelView year = (WheelView) dialog.findViewById(R.id.year);
        WheelView month = (WheelView) dialog.findViewById(R.id.month);
        assertEquals("2000-01-31", dialog.getDate());

        month.setCurrentItem(1);
        // 31 Jan moved to February of 2000, a leap year, clamps to 29.
        assertEquals("2000-02-29", dialog.getDate());
        year.setCurrentItem(2001 - 1900);
        // The year index is the year minus 1900. 2001 is not a leap year, so the day drops to 28.
        assertEquals("2001-02-28", dialog.getDate());
        month.setCurrentItem(3);
        // April has 30 days, yet the day stays 28: a day within the new count is kept, not raised
        // back.
        assertEquals("2001-04-28", dialog.getDate());

        // An index past the end selects the last item.
        year.setCurrentItem(100000);
        // The year wheel ends at the current year.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1900, year.getCurrentItem());
    }
}
