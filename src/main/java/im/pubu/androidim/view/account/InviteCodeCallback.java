/*
 * Applies a fetched or regenerated invite code to the dialog: it stores the title for the copy and
 * share actions and shows the code.
 */
package im.pubu.androidim.view.account;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.InviteCodeInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class InviteCodeCallback extends RequestCallback<DataModel<InviteCodeInfo>> {
    final InviteCodeGenDialog dialog;

    InviteCodeCallback(InviteCodeGenDialog dialog, Activity activity, View view, ProgressDialogFragment progress) {
        super(activity, view, progress);
        this.dialog = dialog;
    }

    @Override
    public void onSucceeded(DataModel<InviteCodeInfo> response) {
        super.onSucceeded(response);
        // Stored on the dialog so the copy and share listeners can read it later.
        dialog.title = response.data.getTitle();
        dialog.codeText.setText(response.data.getInvitationCode());
    }
}
