/*
 * Counts down to an event time given as "yyyy-MM-dd HH:mm:ss" in a named zone, reporting days,
 * hours, minutes and seconds as two-digit strings once a second. start posts a self-rescheduling
 * Runnable on a Handler, each tick converts the event string with parseEventDate and compares it
 * with now, and stop removes the pending Runnable. The Handler is bound to the thread that built
 * the object, so ticks and callbacks run there.
 */
package app.countdown;

import android.os.Handler;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CountdownTimer {
    private final String TIME_ZONE;
    private final String DATE_FORMAT;
    /**
     * Called as (finished, days, hours, minutes, seconds); the end is always reported as (true,
     * "00", "00", "00", "00").
     */
    private final Function5<Boolean, String, String, String, String, Unit> callBack;
    private String EVENT_DATE_TIME;
    /**
     * The Runnable last posted by start; stop removes it but leaves the field set.
     */
    private Runnable timerTask;

    private final Handler handler;


    public final String getEVENT_DATE_TIME() {
        return EVENT_DATE_TIME;
    }

    public final String getTIME_ZONE() {
        return TIME_ZONE;
    }

    public final String getDATE_FORMAT() {
        return DATE_FORMAT;
    }


    public final Function5<Boolean, String, String, String, String, Unit> getCallBack() {
        return callBack;
    }

    private final String logTag = getClass().getSimpleName();

    /**
     * The callback's first argument is true once, when the countdown ends or fails, and false on
     * every live tick. Calling start again stops the running task first, so only one task ticks.
     */
    public final void start() {
        stop();
        timerTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // reschedule itself every second until the event time is reached
                    handler.postDelayed(this, 1000);
                    new SimpleDateFormat(getDATE_FORMAT());
                    Date event_date = parseEventDate(getEVENT_DATE_TIME(), getTIME_ZONE());
                    Date current_date = new Date();
                    // parseEventDate falls back to the moment it was called, so a bad date string
                    // reaches the else branch on this tick, or on the next one if both times fall
                    // in the same millisecond.
                    if (!current_date.after(event_date) && event_date != null) {
                        long diff = event_date.getTime() - current_date.getTime();
                        // Hours includes whole days: for diff = 90061000 ms, Days = 1, Hours = 25
                        // % 24 + 24 = 25, Minutes = 1501 % 60 = 1 and Seconds = 90061 % 60 = 1, so
                        // the callback gets "01", "25", "01", "01".
                        long Days = diff / (24 * 60 * 60 * 1000);
                        long Hours = diff / (60 * 60 * 1000) % 24 + Days * 24;
                        long Minutes = diff / (60 * 1000) % 60;
                        long Seconds = diff / 1000 % 60;
                        getCallBack().invoke(false, DateUtils.twoDigits(Days), DateUtils.twoDigits(Hours), DateUtils.twoDigits(Minutes), DateUtils.twoDigits(Seconds));
                    } else {
                        Log.e(logTag, "current_date.after: ");
                        // The next tick was already posted above, so it has to be removed here or
                        // the end callback would fire again a second later.
                        handler.removeCallbacks(timerTask);
                        getCallBack().invoke(true, "00", "00", "00", "00");
                        stop();
                    }
                } catch (Exception e) {
                    // Any failure inside a tick also ends the countdown with zeros and stops it.
                    e.printStackTrace();
                    Log.e(logTag, "catch: " + e.getLocalizedMessage());
                    getCallBack().invoke(true, "00", "00", "00", "00");
                    stop();
                }

            }
        };
        // A delay of zero makes the first tick run on the next pass of the handler's queue rather
        // than a second later.
        handler.postDelayed(timerTask, 0);

    }

    public final void stop() {
        // The null check covers a stop made before any start.
        if (timerTask != null && handler != null) {
            this.handler.removeCallbacks(timerTask);
        }
    }

    /**
     * Parses the string in the given zone, formats that instant in the device's default zone, then
     * parses the text again with a default-zone formatter, which gives the same instant as a plain
     * Date. An unknown zone ID is read as GMT by TimeZone.getTimeZone; any parse failure returns
     * the current time.
     */
    public final Date parseEventDate(String time, String timeZone) {

        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(timeZone, "timeZone");

        try {
            // create SimpleDateFormat object with source string date format
            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdfSource.setTimeZone(TimeZone.getTimeZone(timeZone));

            // parse the string into Date object
            Date date = sdfSource.parse(time);

            sdfSource.setTimeZone(TimeZone.getDefault());
            String format = sdfSource.format(date);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            return formatter.parse(format);
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e("String.dateUtcToLocal", "setDateFromate: " + e1.getMessage());
            return new Date();
        }


    }


    /**
     * new Handler() binds to the constructing thread's Looper and fails on a thread that has none.
     * The cast narrows the wildcard callback type to the exact type the field stores.
     */
    public CountdownTimer(String EVENT_DATE_TIME, String TIME_ZONE, String DATE_FORMAT, Function5<? super Boolean, ? super String, ? super String, ? super String, ? super String, Unit> callBack) {
        this.EVENT_DATE_TIME = EVENT_DATE_TIME;
        this.TIME_ZONE = TIME_ZONE;
        this.DATE_FORMAT = DATE_FORMAT;
        this.callBack = (Function5<Boolean, String, String, String, String, Unit>) callBack;
        this.handler = new Handler();
    }

}
