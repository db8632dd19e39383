package com.prinero.app.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The date rules the profile and countdown screens show: the sign changes on its first day (its
 * index picks the icon), age counts whole years, countdowns are H:mm:ss, times keep the server's format.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void signsAndAgeFollowTheBirthday() {
        // Each pair straddles a sign's first day: 19 Jan is still Capricorn and 20 Jan is
        // Aquarius; 21 Dec is still Sagittarius and 22 Dec is Capricorn.
        assertEquals("魔羯座", DateUtils.getZodiacSign("1990-01-19"));
        assertEquals("水瓶座", DateUtils.getZodiacSign("1990-01-20"));
        assertEquals("射手座", DateUtils.getZodiacSign("1990-12-21"));
        assertEquals("魔羯座", DateUtils.getZodiacSign("1990-12-22"));
        // Index 0 is the sign that starts on 20 Jan, so the sign before it wraps round to 11.
        assertEquals(11, DateUtils.getZodiacIndex("1990-01-19"));
        assertEquals(0, DateUtils.getZodiacIndex("1990-01-20"));

        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        assertEquals(20, DateUtils.getAge(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        // One day short of the 20th birthday still counts 19.
        assertEquals(19, DateUtils.getAge(birthday.getTime()));
    }

    @Test
    public void countdownAndServerTimes() {
        // 3725 s is 1 h 2 min 5 s, and the hours take no leading zero.
        assertEquals("1:02:05", DateUtils.formatElapsed(3725, 0));
        // The second argument is taken off the first: 100 - 41 = 59 s.
        assertEquals("0:00:59", DateUtils.formatElapsed(100, 41));
        String time = "2013-01-16 23:23:23";
        assertEquals(time, DateUtils.formatDateTime(DateUtils.parseDateTime(time)));
    }
}
