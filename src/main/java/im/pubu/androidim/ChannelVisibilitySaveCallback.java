/*
 * Completion callback for saving channel visibility. After the base response handling, it returns
 * the visibility given at construction with RESULT_OK under "channelvisibility", then closes the
 * screen. That value is not taken from the response.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.ApiCallback;

class ChannelVisibilitySaveCallback extends ApiCallback<DataModel<Channel>>
{
    final ChannelVisibilityActivity activity;
    final int visibility;

    ChannelVisibilitySaveCallback(ChannelVisibilityActivity activity, android.app.Activity hostActivity, ProgressDialog progressDialog, int visibility)
    {
        super(hostActivity, progressDialog);
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override
    public void onSuccess(DataModel<Channel> response)
    {
        super.onSuccess(response);
        // The extra is an int, so the caller must read it with getIntExtra.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("channelvisibility", visibility));
        activity.finish();
    }
}
