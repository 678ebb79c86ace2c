/*
 * Logging facade in which debug and info discard their input and only the error methods reach
 * Logcat; errorWithThrowable writes the message alone, without the throwable.
 */
package im.pubu.androidim.common.app;

import android.util.Log;

public final class LogUtils {
    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg);
    }
}
