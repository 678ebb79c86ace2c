/*
 * Handles the update dialog's confirm button: closes the dialog, starts the APK download through
 * the owning callback's checker and logs an event.
 */
package im.pubu.androidim.model;

import android.content.DialogInterface;

import im.pubu.androidim.common.data.model.UpdateInfo;
import im.pubu.androidim.utils.CommonUtils;

class UpdateNowListener implements DialogInterface.OnClickListener {
    final UpdateCheckCallback owner;
    final UpdateInfo info;

    UpdateNowListener(UpdateCheckCallback owner, UpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.checker.downloadAndInstall(info.getUrl());
        CommonUtils.logEvent("UpdateRightNow");
    }
}
