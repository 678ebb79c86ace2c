package im.pubu.androidim.utils;

import android.content.Context;

import im.pubu.androidim.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of messages and files, relative to today: "今天", "昨天", then dates.
 */
public final class ChatTimeFormatter {

    /**
     * Day header of a list section: today, yesterday or the date.
     */
    public static String formatChatDay(Context context, Date date) {
        int days = daysAgo(date);
        if (days == 0) {
            return context.getString(R.string.utils_today);
        }
        if (days == 1) {
            return context.getString(R.string.utils_yesterday);
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * Short list time: the time for today, yesterday, otherwise the date.
     */
    public static String formatChatDate(Context context, Date date) {
        int days = daysAgo(date);
        if (days == 0) {
            return format("HH:mm", date);
        }
        if (days == 1) {
            return context.getString(R.string.utils_yesterday);
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * Message time: the time, after "昨天" or the date when not today.
     */
    public static String formatShortTime(Context context, Date date) {
        int days = daysAgo(date);
        if (days == 0) {
            return format("HH:mm", date);
        }
        if (days == 1) {
            return context.getString(R.string.utils_yesterday) + " " + format("HH:mm", date);
        }
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String formatFullTime(Context context, Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * Whether two times in milliseconds fall on the same local day.
     */
    public static boolean isSameDay(long time1, long time2) {
        return startOfDay(new Date(time1)) == startOfDay(new Date(time2));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    // Whole local days between the date and today: 0 today, 1 yesterday.
    private static int daysAgo(Date date) {
        return (int) Math.round((startOfDay(new Date()) - startOfDay(date)) / (24 * 60 * 60 * 1000.0));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
