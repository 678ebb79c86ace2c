/*
 * Sends a pin or unpin request for the channel whenever its pin switch changes, shows progress and
 * logs the new state.
 */
package im.pubu.androidim;

import android.widget.CompoundButton;

import im.pubu.androidim.common.data.api.ChannelMetaRequest;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class PinCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelInfoActivity activity;
    final ChannelMetaRequest pinService;
    final String channelId;
    final ProgressDialogFragment progress;

    PinCheckedListener(ChannelInfoActivity activity, ChannelMetaRequest pinService, String channelId, ProgressDialogFragment progress) {
        this.activity = activity;
        this.pinService = pinService;
        this.channelId = channelId;
        this.progress = progress;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to pinned 1 and unchecked to 0. The value is set on the request before
        // execute, so it goes out with this call.
        if (isChecked) {
            pinService.setPinned(1);
        } else {
            pinService.setPinned(0);
        }
        pinService.execute(channelId);
        progress.showProgress(activity);
        // The attribute is the string "true" or "false" produced by String.valueOf.
        CommonUtils.logEventWithAttr("PinChannel", "pined", String.valueOf(isChecked));
    }
}
