/*
 * Completion callback for saving channel settings: after the base response handling, it returns
 * the edited name and tips to the caller under "channelname" and "channeltips" and closes the
 * settings screen.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.ApiCallback;

class ChannelSettingSaveCallback extends ApiCallback<DataModel<Channel>>
{
    final ChannelSettingActivity activity;

    ChannelSettingSaveCallback(ChannelSettingActivity activity, android.app.Activity hostActivity, ProgressDialog progressDialog)
    {
        super(hostActivity, progressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DataModel<Channel> response)
    {
        super.onSuccess(response);
        Intent intent = new Intent();
        // The returned name and tips come from the activity fields, not from the server response.
        // The result code is RESULT_OK.
        intent.putExtra("channelname", activity.channelName);
        intent.putExtra("channeltips", activity.channelTips);
        activity.setResult(Activity.RESULT_OK, intent);
        // finish comes after setResult so the caller receives the intent built above.
        activity.finish();
    }
}
