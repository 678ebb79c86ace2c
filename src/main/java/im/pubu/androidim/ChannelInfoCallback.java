package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class ChannelInfoCallback extends ResponseCallback<Channel> {
    final ChannelInfoActivity activity;

    ChannelInfoCallback(ChannelInfoActivity activity, Activity host, View back, ProgressDialogFragment progress) {
        super(host, back, progress);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Channel channel) {
        // Base-class success handling runs first. The info screen closes only after a successful
        // response, never on failure; RESULT_OK closes the left channel's chat too.
        super.onSuccess(channel);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
