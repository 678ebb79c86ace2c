package com.zendesk.sdk.power;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import com.zendesk.logger.Logger;

import java.util.Locale;

/**
 * A helper class for injecting power constraints into the SDK.
 * To be used for setting up background syncs for example.
 */
public class PowerConfig {
    private static final String LOG_TAG = PowerConfig.class.getSimpleName();
    public static final float FIFTEEN_PERCENT_BATTERY_CHARGE = 0.15f;
    public static final float THIRTY_PERCENT_BATTERY_CHARGE = 0.3f;
    private static PowerConfig sInstance;
    private boolean mBatteryOk;
    private boolean mHasReadSyncSettingsPermission;

    /**
     * Battery level and sync permission are read once, at first creation. Later battery changes
     * are not seen unless setBatteryOk is called.
     */
    private PowerConfig(final Context context) {
        Logger.d(LOG_TAG, "PowerConfig is initialising...");

        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver subscribes to nothing; it only returns the last sticky battery intent,
        // or null.
        final Intent batteryStatus = context.getApplicationContext().registerReceiver(null, intentFilter);

        // On this path the permission flag stays false, so isGlobalSyncEnabled reports true.
        if (batteryStatus == null) {
            Logger.w(LOG_TAG, "Battery status is unknown, assuming it is ok...");
            this.mBatteryOk = true;
        } else {
            // Level divided by scale gives a fraction, e.g. 45 of 100 is 0.45.
            final float batteryCapacityLevel = (float) batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Only AC counts as charging. At 0.2, AC charging is ok, but USB or wireless falls to
            // the 0.3 threshold and is not ok.
            final boolean isAcCharging = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_AC;

            Logger.d(LOG_TAG, String.format(Locale.US, "Ac charging is %s and battery capacity is %s", isAcCharging, batteryCapacityLevel));

            // check if minimum of 15% charge left and ac charging, minimum of 30% charge left if not
            this.mBatteryOk = ((isAcCharging && batteryCapacityLevel > FIFTEEN_PERCENT_BATTERY_CHARGE) || (batteryCapacityLevel > THIRTY_PERCENT_BATTERY_CHARGE));
            Logger.d(LOG_TAG, String.format(Locale.US, "Initial battery state is OK?: %s", this.mBatteryOk));

            // Without this permission, isGlobalSyncEnabled skips the master sync query and returns
            // true.
            this.mHasReadSyncSettingsPermission = context.checkCallingOrSelfPermission(Manifest.permission.READ_SYNC_SETTINGS) == PackageManager.PERMISSION_GRANTED;
            Logger.d(LOG_TAG, String.format(Locale.US, "Has permission to read sync settings: %s", this.mHasReadSyncSettingsPermission));
        }
    }

    /**
     * Synchronized so only one instance is built. Only the first caller's context is used; later
     * contexts are ignored.
     */
    public static synchronized PowerConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PowerConfig(context);
        }

        return sInstance;
    }

    public boolean isBatteryOk() {
        return mBatteryOk;
    }

    public boolean isBatteryLow() {
        return !this.mBatteryOk;
    }

    /**
     * Call this method with your battery state modifiers. It is important to note though that this
     * should only be called should you need to overwrite the default battery condition. Some devices
     * may report an UNKNOWN battery status, which would make this class handle it as a "always ok" case.
     *
     * @param batteryOk the battery status, true if 'ok', false if 'not ok'
     */
    void setBatteryOk(final boolean batteryOk) {
        Logger.d(LOG_TAG, "Setting batteryOk to: " + batteryOk);

        this.mBatteryOk = batteryOk;
    }

    /**
     * Will indicate if the global sync is enabled. If global sync is enabled, all OS sync calls should
     * be allowed, otherwise it should not.
     *
     * Note that if the application does not have permissions to read the sync settings, it is
     * assumed that sync is enabled.
     *
     * @return true if global sync is is enabled, false if global sync is disabled
     */
    public boolean isGlobalSyncEnabled() {
        return !this.mHasReadSyncSettingsPermission || ContentResolver.getMasterSyncAutomatically();
    }

    public boolean isGlobalSyncDisabled() {
        return !isGlobalSyncEnabled();
    }
}
