/*
 * Sends the switch's new state to the server and shows the activity's loading dialog while the
 * request runs. It then logs the change with the checked state as the "muted" attribute.
 */
package im.pubu.androidim;

import android.widget.CompoundButton;

import im.pubu.androidim.utils.CommonUtils;

class UserNotifyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserNotifyActivity notifyActivity;

    UserNotifyCheckedListener(UserNotifyActivity notifyActivity) {
        this.notifyActivity = notifyActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // true is sent as 1 and false as 0.
        notifyActivity.userApi.updatePushSetting(isChecked ? 1 : 0);
        notifyActivity.loadingDialog.showProgress(notifyActivity);

        CommonUtils.logEventWithAttr("SetMyNotify", "muted", String.valueOf(isChecked));
    }
}
