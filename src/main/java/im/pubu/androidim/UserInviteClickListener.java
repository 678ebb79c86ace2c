/*
 * Opens the invite code generation dialog on the invite screen on each tap and keeps no state
 * between taps.
 */
package im.pubu.androidim;

import android.view.View;

import im.pubu.androidim.view.account.InviteCodeGenDialog;

class UserInviteClickListener implements View.OnClickListener {
    final UserInviteActivity inviteActivity;

    UserInviteClickListener(UserInviteActivity inviteActivity) {
        this.inviteActivity = inviteActivity;
    }

    @Override
    public void onClick(View v) {
        new InviteCodeGenDialog(inviteActivity).show();
    }
}
