package im.pubu.androidim.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import im.pubu.androidim.R;

/**
 * Runtime permissions. The activity's onRequestPermissionsResult receives the answer under the
 * request code.
 */
public final class PermissionUtils {

    /**
     * Returns true when the permission is already granted. Otherwise it asks for it and returns
     * false: after an earlier refusal the rationale is shown first, and a mandatory permission
     * closes the activity when the rationale is cancelled.
     */
    public static boolean requestPermission(final Activity activity, final String permission, String rationale,
                                            final int requestCode, final boolean mandatory) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new FinishListener(activity, mandatory))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    /**
     * After a refusal: explains with text and offers the app's settings page, where the
     * permission can still be allowed. Cancelling closes the activity when finishOnCancel is set.
     */
    public static void showPermissionDialog(final Activity activity, String text, boolean finishOnCancel) {
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.utils_permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new FinishListener(activity, finishOnCancel))
                .show();
    }

    private static final class FinishListener implements DialogInterface.OnClickListener {
        final Activity activity;
        final boolean finish;

        FinishListener(Activity activity, boolean finish) {
            this.activity = activity;
            this.finish = finish;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (finish) {
                activity.finish();
            }
        }
    }
}
