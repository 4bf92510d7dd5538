package com.solmevik.syriDorKey.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for request times and the times the screens show.
 */
public class DateUtil {

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss"; every request carries it as its time.
     */
    public static String getCurDateTime() {
        // 24-hour local time with no zone, e.g. 2:05:09 pm gives "14:05:09".
        return dateToDateString(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateToDateString(Date date, String format) {
        // Locale.US keeps ASCII digits whatever the device language. A new formatter is made per
        // call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.US).format(date);
    }
}
