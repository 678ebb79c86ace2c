/*
 * Handles the server's reply to an invite-code join request started by InviteCodeClickListener;
 * success handling runs after the base RequestCallback's onSuccess.
 */
package im.pubu.androidim.view.account;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.SelectTeamActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.AcceptInfo;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

/**
 * On a successful join, closes the invite dialog, shows a toast and reloads the team list when the
 * host is SelectTeamActivity.
 */
class InviteCodeJoinCallback extends RequestCallback<DataModel<AcceptInfo>> {

    /**
     * Gives access to the dialog so it can be dismissed after a successful join.
     */
    final InviteCodeClickListener parent;
    final Activity activity;

    InviteCodeJoinCallback(InviteCodeClickListener parent,
                           Activity activity,
                           View anchorView,
                           ProgressDialogFragment handler,
                           Activity host) {
        // The base class gets the first activity, while the toast and the team reload use the host
        // passed separately.
        super(activity, anchorView, handler);
        this.parent = parent;
        this.activity = host;
    }

    @Override
    public void onSuccess(DataModel<AcceptInfo> data) {
        super.onSuccess(data);
        parent.dialog.dismiss();
        CommonUtils.showToast(activity, activity.getString(R.string.invitecode_join_sucess));

        if (activity instanceof SelectTeamActivity) {
            ((SelectTeamActivity) activity).loadTeams();
        }
    }
}
