package im.pubu.androidim;

import android.app.ProgressDialog;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.ApiCallback;

class ChannelMemberSelectCallback extends ApiCallback<DataModel<Channel>>
{
    final ChannelMemberSelectActivity activity;

    ChannelMemberSelectCallback(ChannelMemberSelectActivity activity, android.app.Activity hostActivity, ProgressDialog progressDialog)
    {
        super(hostActivity, progressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DataModel<Channel> response)
    {
        super.onSuccess(response);
        // -1 is Activity.RESULT_OK. The caller only learns that the change succeeded, and no
        // extras are returned.
        activity.setResult(-1);
        activity.finish();
    }
}
