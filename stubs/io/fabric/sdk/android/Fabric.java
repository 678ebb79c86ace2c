package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-reporting SDK's entry point, which no registry serves here. It only logs
 * which kits the application started.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "kit not available here: " + kit.getClass().getName());
        }
    }
}
