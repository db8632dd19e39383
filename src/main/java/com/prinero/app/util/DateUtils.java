/*
 * Formats and parses dates with the two patterns below, and works out an age, an elapsed time and
 * a star sign from a birthday. Each formatter is created inside the call, so none is shared
 * between threads, and all use the default locale and time zone. The parse helpers return the
 * current time for empty input and null for text that does not match.
 */
package com.prinero.app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * date utils class
 * 
 */
public final class DateUtils {
	
	public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	public static String dateFormat = "yyyy-MM-dd";
	
	/**
	 * calculate the age by birthday of the provided date
	 * 
	 * @param birthDay
	 * @return the age in whole years
	 * @throws IllegalArgumentException
	 */
	public static int getAge(Date birthDay){  
		Calendar cal = Calendar.getInstance(); 
		// A birthday later than the current moment is rejected with IllegalArgumentException.
		if (cal.getTime().before(birthDay)) {   
			throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");  
		}  
		int yearNow = cal.get(Calendar.YEAR);  
		int monthNow = cal.get(Calendar.MONTH);  
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);  
		cal.setTime(birthDay);  

		int yearBirth = cal.get(Calendar.YEAR);  
		int monthBirth = cal.get(Calendar.MONTH);  
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

		int age = yearNow - yearBirth; // 计算整岁数  

		// Subtracts a year when this year's birthday has not come yet, either in a later month or
		// later in the same month; a birthday on the 20th of the current month, seen on the 10th,
		// gives one less than the year difference.
		if (monthNow <= monthBirth) {  
			if (monthNow == monthBirth) {  
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;  
				}  
			} else {  
				age--;  
			}  
		}  
		return age;  
	}  


	/**
	 * get the current date form the system
	 */
	public static String getCurrentDate() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(dateFormat);
		String date = sDateFormat.format(new java.util.Date());  
		return date;  
	}
	
	/**
	 * format date time
	 */
	public static String formatDateTime(long timeMillis) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(dateTimeFormat);
		String dateTime = sDateFormat.format(new java.util.Date(timeMillis));  
		return dateTime;  
	}
	
	/**
	 * get the elapsed time
	 */
	public static String formatElapsed(long startTime, long endTime) {
		// Treats startTime - endTime as seconds, so 3725 gives 1, 2 and 5, written as "1:02:05";
		// hours are neither padded nor capped.
		int hour = (int) ((startTime - endTime) / 3600);
		int minute = (int) ((startTime - endTime) % 3600 / 60);
		int second = (int) ((startTime - endTime) % 60);
		StringBuffer time = new StringBuffer(String.valueOf(hour));
		time.append(":");
		if (minute < 10) {
			time.append("0" + minute);
		} else {
			time.append(minute);
		}
		time.append(":");
		if (second < 10) {
			time.append("0" + second);
		} else {
			time.append(second);
		}
		return time.toString();
	}
	
	/**
	 * get the zodiac sign
	 */
	public static String getZodiacSign(final String birthDay) {
		String[] zodiacArr = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
		// Day of each month from which that month's sign applies. An earlier day falls back to the
		// previous month, and index -1 from January wraps to 11. The 10th of January gives 0 and
		// then -1, so the last entry; the 25th of February keeps index 1 because 25 >= 19.
		int[] constellationEdgeDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 22, 22};
		SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  
		
		// Null or empty input gives an empty string, and so does text that fails to parse.
		if (birthDay == null || "".equals(birthDay)) return "";
		
		try {
			Date date =  sSimpleDateFormat.parse(birthDay);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
	         // 所查询日期在分界日之前 
			if (day < constellationEdgeDay[month]) {
				month = month - 1;
			}
			return month >= 0 ? zodiacArr[month] : zodiacArr[11];
		} catch (ParseException e) {
			e.printStackTrace();  
		} 
		
		return "";
	}
	
	public static int getZodiacIndex(final String birthDay) {
		int[] constellationEdgeDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 22, 22};
		SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  
		
		// Uses the same rule as getZodiacSign but returns the index. Null, empty or unparseable
		// input also gives 11, which cannot be told apart from a real index 11.
		if (birthDay == null || "".equals(birthDay)) return 11;
		
		try {
			Date date =  sSimpleDateFormat.parse(birthDay);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
	         // 所查询日期在分界日之前 
			if (day < constellationEdgeDay[month]) {
				month = month - 1;
			}
			return month >= 0 ? month : 11;
		} catch (ParseException e) {
			e.printStackTrace();  
		} 
		
		return 11;
	}
	
    /**
     * Format for the user with YYYY-MM-DD HH:MM:SS
     *
     * @param dateTime 传入时间
     * @return 格式化后的时间字符串
     */
    public static String formatDateTime(Date dateTime) {
    	// A null Date throws NullPointerException here.
    	return formatDateTime(dateTime.getTime());
    }
    
    /**
     * Format String for the user with YYYY-MM-DD HH:MM:SS to Date
     *
     * @param dateString 传入时间字符串
     * @return 格式化date
     */
    public static Date parseDateTime(String dateString) {
    	Date date = null;
    	try {
			// Null or empty text gives the current time; text not matching dateTimeFormat prints
			// the error and gives null.
			if (TextUtils.isEmpty(dateString)) {
				date = new Date();
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
				date = sdf.parse(dateString);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return date;
    }

    public static Date addOneMinute(Date startTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(startTime);
		// Calendar carries the added minute into the hour and day, so 23:59 becomes 00:00 of the
		// next day.
		cal.add(Calendar.MINUTE, 1);
		return new Date(cal.getTime().getTime());
	}
	
    /**
     * Format String for the user with yyyy-MM-dd to Date
     *
     * @param dateString 传入时间字符串
     * @return 格式化date
     */
    public static Date parseDate(String dateString) {
    	Date date = null;
    	try {
			if (TextUtils.isEmpty(dateString)) {
				date = new Date();
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
				date = sdf.parse(dateString);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return date;
    }
}
