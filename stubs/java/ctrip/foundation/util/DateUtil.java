// Stand-in for the framework's DateUtil: current date and calendar in the device's time zone.
package ctrip.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    /** Format number 2: the day, as yyyyMMdd (the form getCurrentDate() gives). */
    private static final int FORMAT_DAY = 2;

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(getCurrentCalendar().getTime());
    }

    /**
     * True when the date text, read in the given format, is today. Format 2 is the day (yyyyMMdd); for
     * any other format the text's first eight characters are taken as yyyyMMdd.
     */
    public static boolean dateStringEqulsToday(String date, int format) {
        if (StringUtil.isEmpty(date)) {
            return false;
        }
        String today = getCurrentDate();
        if (format == FORMAT_DAY) {
            return today.equals(date);
        }
        return date.length() >= 8 && today.equals(date.substring(0, 8));
    }
}
