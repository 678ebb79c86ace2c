/*
 * Completes a change of the personal notification switch. On success it saves the switch's checked
 * state under the given preference key and refreshes the layout. On failure it flips the switch
 * back and refreshes, leaving the preference unchanged.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class UserNotifyCallback extends RequestCallback<Void> {

    final UserNotifyActivity notifyActivity;
    final String prefKey;

    UserNotifyCallback(UserNotifyActivity notifyActivity, Activity activity,
                       View parentView, ProgressDialogFragment progressDialogFragment, String prefKey) {
        super(activity, parentView, progressDialogFragment);
        this.notifyActivity = notifyActivity;
        this.prefKey = prefKey;
    }

    @Override
    public void onSuccess(Void response) {
        super.onSuccess(response);

        // The switch already shows the new value when the reply arrives, so its state is what gets
        // saved.
        notifyActivity.pushPreferences.putBoolean(prefKey, notifyActivity.mineNotifySwitch.isChecked());
        notifyActivity.updateNotifyLayout();
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);

        // Revert the switch without triggering the listener again
        notifyActivity.mineNotifySwitch.setOnCheckedChangeListener(null);
        // For example, if the user turned the switch on and the server failed, isChecked is true,
        // so the switch is set to false.
        notifyActivity.mineNotifySwitch.setChecked(!notifyActivity.mineNotifySwitch.isChecked());
        // Reattaching the activity's notifyCheckedListener means later taps still reach the
        // server.
        notifyActivity.mineNotifySwitch.setOnCheckedChangeListener(notifyActivity.notifyCheckedListener);

        notifyActivity.updateNotifyLayout();
    }
}
