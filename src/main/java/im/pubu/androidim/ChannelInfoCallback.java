package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class ChannelInfoCallback extends ResponseCallback<Channel> {
    final ChannelInfoActivity activity4;

    ChannelInfoCallback(ChannelInfoActivity activity, Activity activity1, View back, ProgressDialogFragment progress) {
        super(activity1, back, progress);
        this.activity4 = activity;
    }

    @Override
    public void onSuccess(Channel channel) {
        // Base-class success handling runs first. The info screen closes only after a successful
        // response, never on failure; RESULT_OK closes the left channel's chat too.
        super.onSuccess(channel);
        activity4.setResult(Activity.RESULT_OK);
        activity4.finish();
    }
}
