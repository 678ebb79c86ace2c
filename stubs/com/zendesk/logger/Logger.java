/* Stand-in for the support SDK's logger: printf-style messages, wrapped by LogFormatter, printed through android.util.Log. */
package com.zendesk.logger;

import android.util.Log;

import com.zendesk.util.StringUtils;

import java.util.Locale;

public final class Logger {

    private static final int MAX_LINE = 4000;

    private Logger() {
    }

    public static void d(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, null, args);
    }

    public static void i(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, null, args);
    }

    public static void w(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, null, args);
    }

    public static void e(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, null, args);
    }

    public static void e(String tag, String message, Throwable throwable, Object... args) {
        log(Log.ERROR, tag, message, throwable, args);
    }

    private static void log(int priority, String tag, String message, Throwable throwable, Object... args) {
        String text = message != null && args != null && args.length > 0 ? String.format(Locale.US, message, args) : message;
        if (throwable != null) {
            text = text + StringUtils.LINE_SEPARATOR + Log.getStackTraceString(throwable);
        }
        for (String line : LogFormatter.wrapLines(text, MAX_LINE)) {
            Log.println(priority, tag, line);
        }
    }
}
