/*
 * Turns an update check result into a dialog offering the new version, unless the user chose to
 * ignore that version. The buttons hand off to UpdateNowListener, IgnoreUpdateListener and
 * NextTimeListener, which reach the activity through checker.
 */
package im.pubu.androidim.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.local.SettingPreferencesFactory;
import im.pubu.androidim.common.data.model.UpdateInfo;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class UpdateCheckCallback extends RequestCallback<UpdateInfo> {
    final UpdateChecker checker;

    UpdateCheckCallback(UpdateChecker checker, Activity activity, View anchorView, ProgressDialogFragment loadingDialog) {
        super(activity, anchorView, loadingDialog);
        this.checker = checker;
    }

    @Override
    public void onSucceeded(UpdateInfo updateInfo) {
        super.onSucceeded(updateInfo);
        // Reads the ignored version stored by IgnoreUpdateListener under the same key.
        SettingPreferencesFactory prefs = new SettingPreferencesFactory(checker.activity);
        // TextUtils.equals accepts nulls, so with no stored version the dialog shows for any
        // non-null version.
        if (updateInfo != null && !TextUtils.equals(prefs.getString("ignoreVersion"), updateInfo.getVersion())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(checker.activity);
            View contentView = LayoutInflater.from(checker.activity).inflate(R.layout.update_dialog, null, false);
            TextView updateContent = (TextView) contentView.findViewById(R.id.update_content);
            // Lets long release notes scroll within the text view.
            updateContent.setMovementMethod(new ScrollingMovementMethod());
            updateContent.setText(updateInfo.getNotes());
            TextView updateSize = (TextView) contentView.findViewById(R.id.update_size);
            // Size is formatted into readable units before filling the string resource.
            updateSize.setText(checker.activity.getString(R.string.im_update_size, CommonUtils.formatFileSize(updateInfo.getSize())));
            builder.setView(contentView);
            builder.setTitle(checker.activity.getString(R.string.im_update_version, updateInfo.getVersion()));
            builder.setPositiveButton(R.string.im_update_confirm, new UpdateNowListener(this, updateInfo));
            // Mode 0 adds ignore and later buttons; any other mode leaves only the update button
            // and blocks back-press and outside-tap dismissal.
            if (updateInfo.getMode() == 0) {
                builder.setNeutralButton(R.string.im_update_ignore, new IgnoreUpdateListener(this, prefs, updateInfo));
                builder.setNegativeButton(R.string.im_update_cancel, new NextTimeListener(this));
            } else {
                builder.setCancelable(false);
            }
            builder.create().show();
        }
    }
}
