/*
 * Asks the user to confirm leaving a channel. Each click builds an alert dialog. Confirm runs
 * LogoutConfirmListener, which shows progress and sends the remove-member request. Cancel runs
 * LogoutCancelListener, which dismisses progress. Both read this object's fields.
 */
package im.pubu.androidim;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.common.data.api.RemoveMemberRequest;
import im.pubu.androidim.view.ProgressDialogFragment;

class LogoutClickListener implements View.OnClickListener {
    final ChannelInfoActivity activity;
    final ProgressDialogFragment progress;
    final RemoveMemberRequest channelService;
    final String channelId;

    LogoutClickListener(ChannelInfoActivity activity, ProgressDialogFragment progress, RemoveMemberRequest channelService, String channelId) {
        this.activity = activity;
        this.progress = progress;
        this.channelService = channelService;
        this.channelId = channelId;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.channelinfo_logout_confirm));
        builder.setTitle(activity.getString(R.string.im_tips));
        builder.setPositiveButton(activity.getString(R.string.im_confirm), new LogoutConfirmListener(this));
        builder.setNegativeButton(activity.getString(R.string.im_cancel), new LogoutCancelListener(this));
        // Nothing is sent until the confirm button is pressed.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
