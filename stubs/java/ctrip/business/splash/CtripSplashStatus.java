// Stand-in for the framework's CtripSplashStatus (ctrip.business.splash): date checks for time-limited content.
package ctrip.business.splash;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CtripSplashStatus {
    /**
     * True when now lies between the start and end times (both included), read with the given date pattern; a time that
     * is empty or does not match the pattern gives false.
     */
    public static boolean isEffectiveTime(String startTime, String endTime, String pattern) {
        if (startTime == null || endTime == null || pattern == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            Date start = format.parse(startTime.trim());
            Date end = format.parse(endTime.trim());
            Date now = new Date();
            return !now.before(start) && !now.after(end);
        } catch (ParseException e) {
            return false;
        }
    }
}
