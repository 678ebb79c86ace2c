/*
 * Handles the pin request's response and overrides only failure. On failure it flips the switch
 * back, because the switch already shows the user's toggle before the server answers.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class PinSwitchCallback extends ResponseCallback<Channel.UMetaEntity> {
    final ChannelInfoActivity activity;
    final SwitchCompat pinSwitch;
    final CompoundButton.OnCheckedChangeListener pinListener;

    PinSwitchCallback(ChannelInfoActivity activity, Activity host, View back, ProgressDialogFragment progress, SwitchCompat pinSwitch, CompoundButton.OnCheckedChangeListener pinListener) {
        super(host, back, progress);
        this.activity = activity;
        this.pinSwitch = pinSwitch;
        this.pinListener = pinListener;
    }

    @Override
    public void onFailure(ApiError apiError) {
        super.onFailure(apiError);
        // Revert the switch without triggering the listener again
        pinSwitch.setOnCheckedChangeListener(null);
        // Negating the current state undoes that single toggle. For example, a switch the user
        // turned on, now checked true, becomes false.
        pinSwitch.setChecked(!pinSwitch.isChecked());
        // The same listener is attached again so later toggles still send requests.
        pinSwitch.setOnCheckedChangeListener(pinListener);
    }
}
