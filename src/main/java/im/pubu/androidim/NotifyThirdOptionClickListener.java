/*
 * Click handler that selects notification option 3 on the notify screen, next to the handlers for
 * options 1 and 2.
 */
package im.pubu.androidim;

import android.view.View;

class NotifyThirdOptionClickListener implements View.OnClickListener {
    final UserNotifyActivity notifyActivity;

    NotifyThirdOptionClickListener(UserNotifyActivity notifyActivity) {
        this.notifyActivity = notifyActivity;
    }

    @Override
    public void onClick(View v) {
        notifyActivity.selectNotifyOption(3);
    }
}
