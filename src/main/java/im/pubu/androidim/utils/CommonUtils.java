package im.pubu.androidim.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import im.pubu.androidim.R;
import im.pubu.androidim.common.BaseApplication;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.LatestMessagePreferencesFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.StructurePreferencesFactory;
import im.pubu.androidim.common.data.local.UserAccountPreferencesFactory;
import im.pubu.androidim.model.ImApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * App-wide helpers: keyboard, toasts and snackbars, sizes, folders, analytics events, push start
 * and the log-out wipe.
 */
public final class CommonUtils {
    private static final String TAG = "CommonUtils";

    // Time of the last back press that asked for confirmation; see confirmExit.
    private static long lastBackTime;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callers without an anchor view pass null: the text then shows as a toast.
     */
    public static void showSnackbar(View view, String text) {
        if (view == null) {
            showToast(DeviceUtils.appContext, text);
        } else {
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the soft keyboard of the focused view. Nothing happens when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void toggleSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Back must be pressed twice within two seconds. The first press shows a hint and returns
     * false; the second returns true.
     */
    public static boolean confirmExit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < 2000) {
            lastBackTime = 0;
            return true;
        }
        lastBackTime = now;
        showToast(activity, activity.getString(R.string.utils_exit_tip));
        return false;
    }

    public static ProgressDialog createWaitDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.utils_wait));
        dialog.setCancelable(false);
        return dialog;
    }

    public static void applyRefreshColors(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.style_color_primary, R.color.style_color_accent);
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static int dpToPx(int dp) {
        return (int) (dp * ImApplication.density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        return dp * ImApplication.density;
    }

    /**
     * Bytes in the largest fitting unit, e.g. 512 B, 1.5 KB, 2.0 MB.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * Glide's disk cache and camera photos, under the app cache folder.
     */
    public static File getImageDir(Context context) {
        return cacheSubDir(context, "image");
    }

    public static File getVoiceDir(Context context) {
        return cacheSubDir(context, "voice");
    }

    public static File getDownloadDir(Context context) {
        return cacheSubDir(context, "download");
    }

    private static File cacheSubDir(Context context, String name) {
        File dir = new File(DeviceUtils.getAppCacheDir(context), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies the file into the public pictures folder and returns the copy's path.
     */
    public static String saveImageFile(File file, String ext) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "." + ext);
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target.getAbsolutePath();
    }

    /**
     * Analytics event. There is no analytics service in this build, so the event is only logged.
     */
    public static void logEvent(String event) {
        Log.i("Analytics", event);
    }

    /**
     * Analytics event with one attribute; only logged, like logEvent.
     */
    public static void logEventWithAttr(String event, String key, String value) {
        Log.i("Analytics", event + " " + key + "=" + value);
    }

    /**
     * Empties the caches that belong to the current team: users, integrations, latest messages,
     * the team structure and the in-memory lists.
     */
    public static void clearCaches() {
        AccountUtils.setCachedUsers(null);
        AccountUtils.clearIntegrations();
        LatestMessagePreferencesFactory.getInstance(DeviceUtils.appContext).clearMessages();
        StructurePreferencesFactory.getInstance(DeviceUtils.appContext).clear();
        BaseApplication.getInstance().setUserListInMemory(null);
        BaseApplication.getInstance().clearMessages();
    }

    /**
     * The log-out wipe: the team login, the account login, the saved credentials and the caches.
     */
    public static void clearUserData() {
        LoginPreferencesFactory.getInstance(DeviceUtils.appContext).clear();
        AccountPreferencesFactory.getInstance(DeviceUtils.appContext).clearAccountInfo();
        new UserAccountPreferencesFactory(DeviceUtils.appContext).getPreferences().edit().clear().apply();
        BaseApplication.getInstance().setCurrentUser(null);
        clearCaches();
    }

    /**
     * The device maker in lower case, e.g. "xiaomi" or "huawei"; it picks the push vendor.
     */
    public static String getOsType(Context context) {
        return Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    /**
     * Starts Xiaomi push. The push SDKs are not part of this build, so this only logs.
     */
    public static void initMiPush(Activity activity) {
        Log.i(TAG, "MiPush SDK not in this build");
    }

    /**
     * Starts the push service of other makers. The push SDKs are not part of this build, so this
     * only logs.
     */
    public static void initPush(Activity activity) {
        Log.i(TAG, "Push SDK not in this build");
    }

    public static void openXiaomiPushSettings(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        openOr(activity, intent);
    }

    public static void openHuaweiPushSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        openOr(activity, intent);
    }

    /**
     * Opens the app's system settings page, where notifications can be allowed.
     */
    public static void openOtherPushSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    // Starts the vendor page, or the app's settings page when the device has no such page.
    private static void openOr(Activity activity, Intent intent) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            openOtherPushSettings(activity);
        }
    }
}
