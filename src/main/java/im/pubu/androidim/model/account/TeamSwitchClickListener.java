/*
 * Row click handler in the team list. Tapping a team other than the current one opens a yes/no
 * dialog naming that team, and yes runs TeamSwitchConfirmListener. Tapping the current team does
 * nothing.
 */
package im.pubu.androidim.model.account;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Team;

class TeamSwitchClickListener implements View.OnClickListener{
    final AccountTeamRecyclerAdapter adapter;
    final boolean selected;
    final Team team;
    /**
     * Kept so the confirm listener can pass this row's root view to the switch.
     */
    final AccountTeamRecyclerAdapter.CellViewHolder holder;

    TeamSwitchClickListener(AccountTeamRecyclerAdapter adapter, boolean selected, Team team, AccountTeamRecyclerAdapter.CellViewHolder holder){
        this.adapter = adapter;
        this.selected = selected;
        this.team = team;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // selected was fixed when the row was bound, not re-read at click time.
        if(!selected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setMessage(adapter.activity.getString(R.string.team_change, team.getTitle()));
            builder.setTitle(adapter.activity.getString(R.string.im_tips));
            builder.setPositiveButton(adapter.activity.getString(R.string.im_yes), new TeamSwitchConfirmListener(this));
            builder.setNegativeButton(adapter.activity.getString(R.string.im_no), new TeamSwitchCancelListener(this));
            builder.create().show();
        }
    }
}
