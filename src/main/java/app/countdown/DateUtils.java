/*
 * Static date helpers used by the countdown: padding counts to two digits, converting a date
 * string between formats, and shifting a Date by minutes.
 */
package app.countdown;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * Pads only below 10: 5 gives "05" and 12 gives "12"; 123 stays "123" rather than being cut.
     */
    public static final String twoDigits(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }


    /**
     * Parses with currentFormat in the English locale and formats with newFormat in the default
     * locale; if parsing fails the input string is returned unchanged.
     */
    public static final String changeDateFormat(String date, String currentFormat, String newFormat) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        Intrinsics.checkParameterIsNotNull(currentFormat, "currentFormat");
        Intrinsics.checkParameterIsNotNull(newFormat, "newFormat");
        SimpleDateFormat sdf = new SimpleDateFormat(currentFormat, Locale.ENGLISH);
        try {
            Date parsed = sdf.parse(date);
            return new SimpleDateFormat(newFormat).format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * The minutes are widened to long before multiplying, so large counts do not overflow int; 90
     * minutes adds 5400000 ms, and a negative count moves the time back.
     */
    public static final Date addMinutes(int minutes, Date beforeTime) {
        Intrinsics.checkParameterIsNotNull(beforeTime, "beforeTime");
        long ONE_MINUTE_IN_MILLIS = 60000;//millisecs
        long curTimeInMs = beforeTime.getTime();
        return new Date(curTimeInMs + (long) minutes * ONE_MINUTE_IN_MILLIS);
    }

}
