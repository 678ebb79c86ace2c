/*
 * Application startup: it fills shared static context and device id holders, loads server
 * configuration, starts Crashlytics and records screen density; it also tags every activity
 * started through it.
 */
package im.pubu.androidim.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import im.pubu.androidim.common.BaseApplication;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.app.ServerConfig;

import io.fabric.sdk.android.Fabric;

public class ImApplication extends BaseApplication {

    /**
     * Stays -1 until onCreate runs initDensity.
     */
    public static float density = -1;

    @Override
    public void onCreate() {
        super.onCreate();

        DeviceUtils.appContext = getApplicationContext();
        // Copies the context set on the line above, so this order must be kept.
        AppContext.context = DeviceUtils.appContext;
        DeviceUtils.deviceId = DeviceUtils.generateDeviceId();
        ServerConfig.load(this);

        //初始化crashlytics
        try {
            Fabric.with(this, new Crashlytics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDensity();
    }

    private void initDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        density = dm.density;
    }


    @Override
    public void startActivity(Intent intent) {
        // The flag suppresses onUserLeaveHint on the current activity; it is added to the caller's
        // own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent, options);
    }
}
