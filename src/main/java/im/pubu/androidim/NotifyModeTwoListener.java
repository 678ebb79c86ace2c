/*
 * Clicking this option selects notification level 2 on the notify screen.
 */
package im.pubu.androidim;

import android.view.View;

class NotifyModeTwoListener implements View.OnClickListener {
    final ChannelNotifyActivity activity;

    NotifyModeTwoListener(ChannelNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectNotifyLevel(2);
    }
}
