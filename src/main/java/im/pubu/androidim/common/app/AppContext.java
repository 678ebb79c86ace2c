package im.pubu.androidim.common.app;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The application context, set by the Application at start (the same one as
 * DeviceUtils.appContext), plus screen and file helpers.
 */
public final class AppContext {
    public static Context context;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }
}
