/*
 * Negative-button handler of the team switch dialog. It only dismisses the dialog, leaving the
 * current team unchanged.
 */
package im.pubu.androidim.model.account;

import android.content.DialogInterface;

class TeamSwitchCancelListener implements DialogInterface.OnClickListener{
    final TeamSwitchClickListener parent;

    TeamSwitchCancelListener(TeamSwitchClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
