/*
 * Static helpers that convert between clock-style strings and counts of seconds, and parse
 * HTTP-style date strings to epoch milliseconds. currentTimeSeconds formats the current time and
 * feeds it back through parseClockSeconds, which gives seconds since local midnight.
 */
package com.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 倒数计时或正数计时工具类
 *
 */
public final class TimeUtils {

    /**
     * 当前时间(HH:mm:ss)转为秒
     */
    public static int currentTimeSeconds() {
        // Uses the default time zone, e.g. 13:05:09 gives 13*3600 + 5*60 + 9 = 47109.
        return parseClockSeconds(new SimpleDateFormat("HH:mm:ss").format(new Date()));
    }

    /**
     * 时间转秒
     */
    public static int parseClockSeconds(String timeDuration) {

        int seconds = 0;
        if (timeDuration == null) {
            return 0;// 为空时,视为00:00:00
        }
        // Two parts are read as mm:ss, e.g. "01:30" gives 90. Three or more are read as hh:mm:ss
        // with extra parts ignored, e.g. "1:02:03" gives 3723, and fewer than two give 0. A
        // non-numeric part here throws NumberFormatException to the caller, while a plain
        // non-numeric string in the branch below is caught and gives 0.
        if (timeDuration.contains(":")) {
            String[] splits = timeDuration.split(":");
            if (splits.length == 2) {
                seconds += Integer.valueOf(splits[0]) * 60;
                seconds += Integer.valueOf(splits[1]);
            } else if (splits.length >= 3) {
                seconds = Integer.valueOf(splits[0]) * 60 * 60 + Integer.valueOf(splits[1]) * 60
                        + Integer.valueOf(splits[2]);
            } else {
                return 0;
            }
        } else {
            try {
                seconds = Integer.valueOf(timeDuration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return seconds;
    }

    /**
     * 秒格式化为字符
     *
     * @param seconds (seconds>0) 10->00:10, 61->01:01, 3600->01:00:00
     * ( second<=0) -10->-00:10, -61->-01:01, -3600->-01:00:00
     */
    public static String formatSeconds(int seconds) {

        boolean isNeg = seconds < 0;
        seconds = Math.abs(seconds);
        int sec = seconds % 60;
        int min = (seconds / 60) % 60;
        // Hours are not wrapped at 24, e.g. 90000 gives "25:00:00". With zero hours the hour field
        // is left out entirely.
        int hour = (seconds / 3600);
        StringBuilder backTime = new StringBuilder();
        if(isNeg){
            backTime.append("-");
        }
        if (hour > 0) {
            backTime.append(hour > 9 ? String.valueOf(hour) : "0" + hour).append(":");
        }
        backTime.append(min > 9 ? String.valueOf(min) : "0" + min).append(":");
        backTime.append(sec > 9 ? String.valueOf(sec) : "0" + sec);
        return backTime.toString();
    }

    /**
     * http date in milliseconds
     */
    public static long parseHttpDate(String httpDate) {
        // Locale.US keeps English day and month names parsing on devices set to other locales. A
        // string that fails to parse returns 0.
        SimpleDateFormat httpFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZZ", Locale.US);
        long timestamp = 0;
        try {
            Date date = httpFormat.parse(httpDate);
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

}
