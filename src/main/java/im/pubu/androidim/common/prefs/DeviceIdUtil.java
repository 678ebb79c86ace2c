/*
 * Derives a device identifier by hashing the IMEI, ANDROID_ID and hardware serial into a SHA-1 hex
 * string. When all three are empty, it hashes an id kept by DeviceIdPreferencesFactory instead.
 * getDeviceId gathers whichever sources are available, getSystemSerial reaches the serial through
 * reflection on older releases, and sha1 formats the digest. The result is returned, not stored,
 * and BaseApplication assigns it to the static deviceId.
 */
package im.pubu.androidim.common.prefs;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.DeviceIdPreferencesFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public final class DeviceIdUtil {
    public static String deviceId;

    /**
     * Must be set before getDeviceId runs, because it is used for system services and
     * preferences.
     */
    public static Context appContext;

    /**
     * 由IMEI、ANDROID_ID和设备序列号生成SHA-1设备标识，三者都为空时使用本地保存的标识
     *
     * @return 设备标识，无法计算时为null
     */
    public final static String getDeviceId() {
        // This local shadows the static field, so the assignments below never change
        // DeviceIdUtil.deviceId.
        String deviceId;
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        // The IMEI is read only when READ_PHONE_STATE is granted; otherwise this part is empty.
        String sIMEI = DeviceUtils.hasPermission(appContext, "android.permission.READ_PHONE_STATE") ? tm.getDeviceId() : null;

        if (sIMEI == null) {
            sIMEI = "";
        }

        String sAndroidId = Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (sAndroidId == null) {
            sAndroidId = "";
        }

        String sSerialId = "";
        // Build.SERIAL exists from Gingerbread on; older releases go through getSystemSerial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            sSerialId = Build.SERIAL;
            if (sSerialId == null) {
                sSerialId = "";
            }
        } else {
            sSerialId = getSystemSerial();
        }

        try {
            String id = sIMEI + sAndroidId + sSerialId;
            // Example: with no IMEI, ANDROID_ID or serial, the concatenation has length 0, so the
            // stored id is hashed instead.
            if (id.length() == 0) {
                DeviceIdPreferencesFactory factory = new DeviceIdPreferencesFactory(appContext);
                id = factory.getDeviceId();
            }
            String key = sha1(id);
            deviceId = key;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            deviceId = null;
        }

        return deviceId;
    }

    private final static String getSystemSerial() {
        String serial = "";

        try {
            Class<?> c = Class.forName("android.os.Build");
            Method get = c.getDeclaredMethod("getString", Class.forName("java.lang.String"));

            if (!get.isAccessible()) {
                get.setAccessible(true);
            }

            // Calls Build.getString with the ro.serialno key; any reflection failure is printed
            // and leaves serial as the empty string.
            serial = (String) get.invoke(new Build(), "ro.serialno");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return serial;
    }

    private static String sha1(String input) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
        // getBytes uses the platform default charset, which can change the hash for non-ASCII
        // input.
        byte[] result = mDigest.digest(input.getBytes());
        Formatter formatter = new Formatter();
        try {
            for (byte b : result) {
                // Each of the 20 digest bytes becomes two lowercase hex digits, so the result is
                // 40 characters long; a negative byte prints as its unsigned value, so -1 gives
                // ff.
                formatter.format("%02x", b);
            }

            return formatter.toString();
        } finally {
            formatter.close();
        }
    }
}
