/*
 * Clicking this option selects notification level 1 on the notify screen.
 */
package im.pubu.androidim;

import android.view.View;

class NotifyModeOneListener implements View.OnClickListener {
    final ChannelNotifyActivity activity;

    NotifyModeOneListener(ChannelNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectNotifyLevel(1);
    }
}
