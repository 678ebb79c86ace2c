/*
 * Closes the member selection screen once the request succeeds, returning RESULT_OK with no data.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class MemberSelectCallback extends RequestCallback<DataModel<Channel>> {
    final ChannelMemberSelectActivity activity;

    MemberSelectCallback(ChannelMemberSelectActivity activity, Activity host, View back, ProgressDialogFragment progress) {
        super(host, back, progress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DataModel<Channel> channel) {
        // The base success handling runs before the screen closes; this class finishes the
        // activity only on success.
        super.onSuccess(channel);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
