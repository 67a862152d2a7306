package app.countdown;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    /**
     * Pads only below 10; a negative value such as -5 gives "0-5".
     */
    public static final String twoDigits(long n) {
        return n < (long) 10 ? "0" + n : String.valueOf(n);
    }


    /**
     * If parsing fails the input comes back unchanged, so callers cannot tell a failed conversion
     * from a successful one.
     */
    public static final String changeDateFormat(String $this$changeDateFormat, String currentfromate, String newfromate) {
        Intrinsics.checkParameterIsNotNull($this$changeDateFormat, "$this$changeDateFormat");
        Intrinsics.checkParameterIsNotNull(currentfromate, "currentfromate");
        Intrinsics.checkParameterIsNotNull(newfromate, "newfromate");
        SimpleDateFormat sdf = new SimpleDateFormat(currentfromate, Locale.ENGLISH);
        try {
            Date dateString = sdf.parse($this$changeDateFormat);
            String format = new SimpleDateFormat(newfromate).format(dateString);
            Intrinsics.checkExpressionValueIsNotNull(format, "SimpleDateFormat(newfromate).format(dateString)");
            return format;
        } catch (Exception e) {
            e.printStackTrace();
            return $this$changeDateFormat;
        }
    }

    /**
     * The minutes are widened to long before multiplying, so large counts do not overflow int.
     */
    public static final Date addMinutes(int $this$plusMinutes, Date beforeTime) {
        Intrinsics.checkParameterIsNotNull(beforeTime, "beforeTime");
        long ONE_MINUTE_IN_MILLIS = (long) 60000;//millisecs
        long curTimeInMs = beforeTime.getTime();
        return new Date(curTimeInMs + (long) $this$plusMinutes * ONE_MINUTE_IN_MILLIS);
    }

}
