/*
 * Closes the invite-code join dialog when the cancel view is clicked, and does nothing with any
 * entered text.
 */
package im.pubu.androidim.view.account;

import android.view.View;

class InviteCodeCancelListener implements View.OnClickListener {

    final InviteCodeJoinDialog dialog;

    InviteCodeCancelListener(InviteCodeJoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
