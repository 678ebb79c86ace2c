/*
 * Click handler that selects notification option 2 on the notify screen, next to the handlers for
 * options 1 and 3.
 */
package im.pubu.androidim;

import android.view.View;

class NotifySecondOptionClickListener implements View.OnClickListener {
    final UserNotifyActivity notifyActivity;

    NotifySecondOptionClickListener(UserNotifyActivity notifyActivity) {
        this.notifyActivity = notifyActivity;
    }

    @Override
    public void onClick(View v) {
        notifyActivity.selectNotifyOption(2);
    }
}
