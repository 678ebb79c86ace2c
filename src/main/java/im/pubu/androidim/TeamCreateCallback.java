/*
 * After a team is created, stores it as the current login team and opens the invite screen with
 * the team's site name. It then reports success to the caller and closes. The base success
 * handling runs first.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class TeamCreateCallback extends ResponseCallback<Team> {
    final TeamCreateActivity teamActivity;

    TeamCreateCallback(TeamCreateActivity teamActivity, Activity activity,
                       View parentView, ProgressDialogFragment progressDialogFragment) {
        super(activity, parentView, progressDialogFragment);
        this.teamActivity = teamActivity;
    }

    @Override
    public void onSuccess(Team response) {
        super.onSuccess(response);

        // The team is saved before the invite screen starts.
        LoginPreferencesFactory.getInstance(teamActivity).setTeam(response);

        Intent intent = new Intent(teamActivity, UserInviteActivity.class);
        intent.putExtra("team_name", response.getSiteName());
        intent.putExtra("account_from", "account");
        teamActivity.startActivityForResult(intent, 0);

        // RESULT_OK goes to the screen that started team creation for a result, such as the
        // account dialog listener with request code 0.
        teamActivity.setResult(Activity.RESULT_OK);
        teamActivity.finish();
    }
}
