/*
 * Formats and parses dates with a given pattern, making a new SimpleDateFormat on each call so no
 * formatter is shared between threads.
 */
package com.velvivio.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date strToDate(String str, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(str);
	}
}
