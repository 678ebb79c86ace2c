/*
 * Handles the update dialog's ignore button by closing the dialog, remembering the offered version
 * and logging an event.
 */
package im.pubu.androidim.model;

import android.content.DialogInterface;

import im.pubu.androidim.common.data.local.SettingPreferencesFactory;
import im.pubu.androidim.common.data.model.UpdateInfo;
import im.pubu.androidim.utils.CommonUtils;

class IgnoreUpdateListener implements DialogInterface.OnClickListener {
    final UpdateCheckCallback owner;
    final SettingPreferencesFactory preferences;
    final UpdateInfo info;

    IgnoreUpdateListener(UpdateCheckCallback owner, SettingPreferencesFactory preferences, UpdateInfo info) {
        this.owner = owner;
        this.preferences = preferences;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // UpdateCheckCallback compares this key with each offered version and shows no dialog
        // while they match, so a newer version prompts again.
        preferences.putString("ignoreVersion", info.getVersion());
        CommonUtils.logEvent("IgnoreUpdate");
    }
}
