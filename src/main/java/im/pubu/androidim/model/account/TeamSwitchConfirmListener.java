/*
 * Positive-button handler of the team switch dialog. It dismisses the dialog and passes the chosen
 * team, the row's root view, and the adapter's activity, loading dialog, intent and tag to
 * AccountUtils.switchTeam.
 */
package im.pubu.androidim.model.account;

import android.content.DialogInterface;

import im.pubu.androidim.utils.AccountUtils;

class TeamSwitchConfirmListener implements DialogInterface.OnClickListener{
    final TeamSwitchClickListener parent;

    TeamSwitchConfirmListener(TeamSwitchClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AccountUtils.switchTeam(parent.adapter.activity, parent.adapter.loadingDialog, parent.holder.rootView, parent.team, parent.adapter.intent, parent.adapter.tag);
    }
}
