package im.pubu.androidim.view.account;

import android.view.View;

/**
 * Requests a regenerated invite code and shows the dialog's progress indicator; the shared
 * callback puts the new code into the dialog.
 */
class RefreshClickListener implements View.OnClickListener {
    final InviteCodeGenDialog dialog;

    RefreshClickListener(InviteCodeGenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.inviteCodeApi.regenerateInviteCode(dialog.codeCallback);
        dialog.progressDialog.showProgress(dialog.activity);
    }
}
