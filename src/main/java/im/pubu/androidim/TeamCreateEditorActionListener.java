/*
 * Maps the keyboard action of the title field onto the create button, so pressing it runs the same
 * checks as a tap. Any other action returns false and is left to the system.
 */
package im.pubu.androidim;

import android.view.KeyEvent;
import android.widget.TextView;

class TeamCreateEditorActionListener implements TextView.OnEditorActionListener {
    final TeamCreateActivity teamActivity;

    TeamCreateEditorActionListener(TeamCreateActivity teamActivity) {
        this.teamActivity = teamActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == teamActivity.titleEdit.getImeOptions()) {
            teamActivity.createButton.performClick();
            return true;
        }

        return false;
    }

}
