/* Stand-in for the support SDK's rating-prompt store (SharedPreferences and the installed package), written from its callers in this copy. */
package com.zendesk.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.TimeUnit;

public class RateMyAppStorage {

    private static final int LAUNCHES = 5;
    private static final long LAUNCH_TIME = TimeUnit.DAYS.toMillis(7);
    /** A process start counts as one launch. */
    private static boolean launchCounted;

    private final SharedPreferences prefs;
    private final PackageInfo packageInfo;

    public RateMyAppStorage(Context context) {
        prefs = context.getSharedPreferences("zendesk_rate_my_app", Context.MODE_PRIVATE);
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
        }
        packageInfo = info;
        if (!launchCounted) {
            launchCounted = true;
            prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1).apply();
        }
    }

    public boolean isNumberOfLaunchesMet() {
        return prefs.getInt("launches", 0) >= LAUNCHES;
    }

    public boolean isLaunchTimeMet() {
        return System.currentTimeMillis() - packageInfo.firstInstallTime >= LAUNCH_TIME;
    }

    public boolean isRatedForCurrentVersion() {
        return prefs.getInt("rated_version", -1) == packageInfo.versionCode;
    }

    public boolean isDontShowAgain() {
        return prefs.getBoolean("dont_show_again", false);
    }

    public void setDontShowAgain() {
        prefs.edit().putBoolean("dont_show_again", true).apply();
    }

    public void setRatedForCurrentVersion() {
        prefs.edit().putInt("rated_version", packageInfo.versionCode).apply();
    }
}
