package com.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChangeUtil {

    /** Milliseconds since 1970 as a local date and time, e.g. "2017-05-04 13:05". */
    public static String milliChangeDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
