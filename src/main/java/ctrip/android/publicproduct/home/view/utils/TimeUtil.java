/*
 * Both methods pass the time string to BaseValidator.parseTime and return its millisecond value;
 * toMillis is the same call under a second name.
 */
package ctrip.android.publicproduct.home.view.utils;

import ctrip.android.publicproduct.home.sender.validator.BaseValidator;

/**
 * 时间解析："yyyy-MM-dd HH:mm:ss"转毫秒，解析失败为0
 */
public class TimeUtil {

    public static long parseTime(String time) {
        return BaseValidator.parseTime(time);
    }

    public static long toMillis(String time) {
        return parseTime(time);
    }
}
