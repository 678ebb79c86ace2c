/*
 * Click handler that selects notification option 1 on the notify screen, next to the handlers for
 * options 2 and 3.
 */
package im.pubu.androidim;

import android.view.View;

class NotifyFirstOptionClickListener implements View.OnClickListener {
    final UserNotifyActivity notifyActivity;

    NotifyFirstOptionClickListener(UserNotifyActivity notifyActivity) {
        this.notifyActivity = notifyActivity;
    }

    @Override
    public void onClick(View v) {
        notifyActivity.selectNotifyOption(1);
    }
}
