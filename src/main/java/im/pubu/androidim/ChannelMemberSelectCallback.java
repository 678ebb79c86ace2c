/*
 * Completion callback for the member-selection request: after the base ApiCallback handling of the
 * response, the selection screen reports success to its caller and closes.
 */
package im.pubu.androidim;

import android.app.Activity;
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
        // The caller only learns that the change succeeded, and no
        // extras are returned.
        activity.setResult(Activity.RESULT_OK);
        // finish comes after setResult so the caller receives RESULT_OK.
        activity.finish();
    }
}
