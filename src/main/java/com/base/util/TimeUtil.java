/*
 * Converts between second counts and clock strings for the player, reads the local time of day as
 * seconds, and parses RFC 822 style date strings into epoch milliseconds.
 */
package com.base.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Formats the absolute value as [hh:]mm:ss with a leading minus for negatives; hours appear
     * when addZero is set or when they are nonzero. E.g. 125 without addZero gives "02:05", and
     * -3725 gives "-01:02:05".
     */
    public static String parsePlayerTime(int second, boolean addZero) {
        boolean addSymbol = false;
        if (second < 0) {
            addSymbol = true;
        }
        second = Math.abs(second);
        int sec = second % 60;
        int min = second / 60 % 60;
        int hour = second / 60 / 60;

        return new StringBuilder()
                .append(addSymbol ? "-" : "")
                .append(addZero || hour > 0 ? (hour > 9 ? "" + hour : "0" + hour) + ":" : "")
                .append(min > 9 ? "" + min : "0" + min).append(":")
                .append(sec > 9 ? "" + sec : "0" + sec).toString();
    }

    /**
     * "mm:ss" and "hh:mm:ss" are split on colons, and parts beyond the third are ignored; e.g.
     * "01:02:05" gives 3725. A string without colons is read as plain seconds, and null or an
     * unparsable plain value gives 0.
     */
    public static int parseSecond(String time) {
        int second = 0;
        if (time != null) {
            if (time.contains(":")) {
                String[] times = time.split(":");
                if(times.length==2){
                    second = Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]);
                }else if (times.length >= 3) {
                    second = Integer.valueOf(times[0]) * 60 * 60 + Integer.valueOf(times[1]) * 60 + Integer.valueOf(times[2]);
                }
            } else {
                try {
                    second = Integer.valueOf(time);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return second;
    }

    /**
     * Seconds since local midnight, found by formatting the current time as HH:mm:ss and parsing
     * it back.
     */
    public static int getSystemTime() {
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String time = df.format(date);
        return parseSecond(time);
    }

    public static long getUtcTime(String strTime) {
        long date = 0;
        // Locale.US keeps day and month names in English whatever the device locale; a parse
        // failure is logged and returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZZ",Locale.US);
        try {
            Date d = sdf.parse(strTime);
            date = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
