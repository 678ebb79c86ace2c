/*
 * Closes the invite-code dialog when its close view is clicked.
 */
package im.pubu.androidim.view.account;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final InviteCodeGenDialog dialog;

    DismissClickListener(InviteCodeGenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
