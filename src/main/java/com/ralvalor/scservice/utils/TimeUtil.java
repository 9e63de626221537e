/*
 * Wraps the system clock for timestamps, formatting and a check for weekday office hours.
 */
package com.ralvalor.scservice.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {


    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTime(long currentTimeMillis) {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe and
        // must not be shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date(currentTimeMillis));
    }

    public static boolean getIsInWorkTime(long currentTimeMillis) {
        boolean isInWorkTime = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentTimeMillis));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 and Saturday as 7, so MONDAY (2) to FRIDAY (6) covers the
        // working week.
        boolean isInWeek = dayOfWeek >= Calendar.MONDAY && dayOfWeek <= Calendar.FRIDAY ? true : false;
        // 8:30 - 17:30，以当天分钟数计
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        // The limits are 8*60+30 = 510 and 17*60+30 = 1050, both inclusive, and seconds are
        // ignored: 17:30:59 gives 1050 and is in range, while 17:31 gives 1051 and is not.
        boolean isRigthTime = currentTime >= 510 && currentTime <= 1050 ? true : false;
        isInWorkTime = isInWeek && isRigthTime;
        return isInWorkTime;
    }

}
