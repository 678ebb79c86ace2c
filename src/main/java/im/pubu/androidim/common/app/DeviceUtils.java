/*
 * Device helpers: they build a hashed device id, pick a cache directory, read the IMEI and check
 * runtime permissions. appContext must be set before generateDeviceId or getImei runs, because
 * both read it directly.
 */
package im.pubu.androidim.common.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import im.pubu.androidim.common.data.local.DeviceIdPreferencesFactory;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public final class DeviceUtils {
    // 应用上下文, 使用前请初始化
    public static Context appContext;

    // 设备id, 使用时请初始化
    public static String deviceId;

    /**
     * Concatenates IMEI, Android ID and Build.SERIAL, with each null turned into "", and hashes
     * the result. The id is the same across runs as long as those three values do not change.
     */
    public static String generateDeviceId() {
        String imei = getImei();
        if (imei == null) {
            imei = "";
        }
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        String serial = Build.SERIAL;
        if (serial == null) {
            serial = "";
        }

        String deviceId = "";
        try {
            String s = imei + androidId + serial;
            // Only when all three sources are empty does it fall back to the value kept by
            // DeviceIdPreferencesFactory.
            if (s.length() == 0) {
                s = new DeviceIdPreferencesFactory(appContext).getDeviceId();
            }
            // The result is 40 lowercase hex characters; if SHA-1 is unavailable, deviceId stays
            // "".
            deviceId = sha1Hex(s);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Each digest byte becomes two hex digits, so a byte of -1 formats as "ff" and 20 bytes give
     * 40 characters. data.getBytes() uses the platform's default charset.
     */
    public static String sha1Hex(String data) throws NoSuchAlgorithmException {
        byte[] buffer = MessageDigest.getInstance("SHA-1").digest(data.getBytes());
        Formatter formatter = new Formatter();
        try {
            for (byte b : buffer) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

    /**
     * Tries the external cache directory first, then a built path under
     * Android/data/<package>/cache, then internal storage. mkdir creates only the last folder, so
     * if a parent is missing it falls back to internal storage.
     */
    public static File getAppCacheDir(Context context) {
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = null;
            try {
                cacheDir = context.getExternalCacheDir();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (cacheDir == null) {
                String cacheDirPath = String.format("%s/Android/data/%s/cache/", Environment.getExternalStorageDirectory().getPath(), context.getPackageName());
                cacheDir = new File(cacheDirPath);
            }
            if (!cacheDir.exists() && !cacheDir.mkdir()) {
                cacheDir = context.getCacheDir();
            }
        } else {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    /**
     * Returns "" without READ_PHONE_STATE; with the permission, TelephonyManager may still return
     * null, which generateDeviceId handles.
     */
    public static String getImei() {
        if (hasPermission(appContext, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        }
        return "";
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean granted = false;
        try {
            int permitted = ContextCompat.checkSelfPermission(context, permission);
            granted = permitted == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {

        }
        return granted;
    }
}
