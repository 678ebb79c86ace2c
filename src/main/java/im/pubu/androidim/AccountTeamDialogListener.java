/*
 * Handles a tap in the account dialog by reading the tapped row's label from the adapter and
 * comparing it with localized strings, so the action depends on the text rather than the row's
 * position. The team-creation label opens the creation screen for a result, and the invite-code
 * label opens a join dialog on the dialog's activity.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import im.pubu.androidim.model.account.AccountDialogArrayAdapter;
import im.pubu.androidim.view.account.InviteCodeJoinDialog;

class AccountTeamDialogListener implements DialogInterface.OnClickListener {
    final Activity teamActivity;
    final AccountDialogArrayAdapter dialogAdapter;
    final Activity dialogActivity;

    AccountTeamDialogListener(Activity teamActivity, AccountDialogArrayAdapter dialogAdapter, Activity dialogActivity) {
        this.teamActivity = teamActivity;
        this.dialogAdapter = dialogAdapter;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index, but only the label it maps to picks the action, so
        // reordering rows needs no change here.
        String opt = dialogAdapter.getItem(which);

        if (teamActivity.getString(R.string.team_create).equals(opt)) {
            Intent teamCreateIntent = new Intent(teamActivity, TeamCreateActivity.class);
            teamActivity.startActivityForResult(teamCreateIntent, 0);
        } else if (teamActivity.getString(R.string.invitecode_join_code).equals(opt)) {
            // A label that matches neither string does nothing.
            new InviteCodeJoinDialog(dialogActivity).show();
        }
    }
}
