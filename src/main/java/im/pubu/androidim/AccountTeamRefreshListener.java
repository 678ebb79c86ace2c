/*
 * Ties the pull-to-refresh gesture on the team selection screen to that screen's loader, so every
 * pull calls loadTeams on the held activity.
 */
package im.pubu.androidim;

import android.support.v4.widget.SwipeRefreshLayout;

class AccountTeamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SelectTeamActivity activity;

    AccountTeamRefreshListener(SelectTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Fetches the team list again.
        activity.loadTeams();
    }
}
