/*
 * Logging front end in which only error writes to the Android log; info, debug and log return
 * without writing anything.
 */
package im.pubu.androidim.common.prefs;

import android.util.Log;

public final class LogUtil {
    public static void info(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    /**
     * The push receivers' form of debug.
     */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
