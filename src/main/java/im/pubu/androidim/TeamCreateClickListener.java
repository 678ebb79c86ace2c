/*
 * Validates the team form and starts the create request. The checks run in order: an empty site
 * name, a site name already flagged with an error, then an empty title; the first failure focuses
 * its field and stops there. When all checks pass, the keyboard hides, progress shows, the request
 * runs and an event is logged.
 */
package im.pubu.androidim;

import android.text.TextUtils;
import android.view.View;

import im.pubu.androidim.common.data.api.CreateTeamRequest;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class TeamCreateClickListener implements View.OnClickListener {
    final TeamCreateActivity teamActivity;
    final ProgressDialogFragment progressDialog;
    final CreateTeamRequest createRequest;

    TeamCreateClickListener(TeamCreateActivity activity, ProgressDialogFragment progressDialog,
                            CreateTeamRequest createRequest) {
        this.teamActivity = activity;
        this.progressDialog = progressDialog;
        this.createRequest = createRequest;
    }

    @Override
    public void onClick(View v) {
        String siteName = teamActivity.siteNameEdit.getText().toString();
        String title = teamActivity.titleEdit.getText().toString();

        if (TextUtils.isEmpty(siteName)) {
            teamActivity.siteNameEdit.setError(teamActivity.getString(R.string.team_site_tips2));
            teamActivity.siteNameEdit.requestFocus();
        } else if (teamActivity.siteNameEdit.getError() != null) {
            teamActivity.siteNameEdit.requestFocus();
        } else if (TextUtils.isEmpty(title)) {
            teamActivity.titleEdit.setError(teamActivity.getString(R.string.team_title_tips));
            teamActivity.titleEdit.requestFocus();
        } else {
            // Only the title error is cleared here, and the site name error is left as it is.
            teamActivity.titleEdit.setError(null);

            CommonUtils.hideKeyboard(teamActivity);
            progressDialog.showProgress(teamActivity);
            // The arguments go title first and siteName second, the reverse of the order in which
            // they are read.
            createRequest.execute(title, siteName);

            CommonUtils.logEvent("CreateTeam");
        }
    }
}
