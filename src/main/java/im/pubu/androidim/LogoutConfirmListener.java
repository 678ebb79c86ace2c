/*
 * Confirm button of the leave-channel dialog: it shows progress, asks the remove-member request to
 * remove the current user from the channel, and logs the event.
 */
package im.pubu.androidim;

import android.content.DialogInterface;

import im.pubu.androidim.utils.CommonUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener parent;

    LogoutConfirmListener(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.progress.showProgress(parent.activity);
        parent.channelService.execute(parent.channelId, parent.activity.currentUser.id);
        CommonUtils.logEvent("LeaveChannel");
    }
}
