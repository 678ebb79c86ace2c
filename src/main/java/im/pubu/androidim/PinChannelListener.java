/*
 * Sends a channel's pin state when its switch changes. The flag is written to the shared
 * ChannelMetaRequest, the request is executed with the channel id, and a progress dialog is shown.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;
import android.widget.CompoundButton;

import im.pubu.androidim.common.data.api.ChannelMetaRequest;
import im.pubu.androidim.utils.CommonUtils;

class PinChannelListener implements CompoundButton.OnCheckedChangeListener
{
    final ChannelInfoActivity activity;
    final ChannelMetaRequest channelService;
    final String channelId;
    final ProgressDialog progressDialog;

    PinChannelListener(ChannelInfoActivity activity, ChannelMetaRequest channelService, String channelId, ProgressDialog progressDialog)
    {
        this.activity = activity;
        this.channelService = channelService;
        this.channelId = channelId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked) {
            // Checked maps to 1 and unchecked to 0. Setting the flag before execute makes the
            // request carry the new state.
            channelService.setPinned(1);
        } else {
            channelService.setPinned(0);
        }
        channelService.execute(new Object[]{channelId});
        progressDialog.show();
        // The attribute is the string "true" or "false".
        CommonUtils.logEventWithAttr("PinChannel", "pined", String.valueOf(isChecked));
    }
}
