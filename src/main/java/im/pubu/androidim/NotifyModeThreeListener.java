/*
 * Clicking this option selects notification level 3 on the notify screen.
 */
package im.pubu.androidim;

import android.view.View;

class NotifyModeThreeListener implements View.OnClickListener {
    final ChannelNotifyActivity activity;

    NotifyModeThreeListener(ChannelNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectNotifyLevel(3);
    }
}
