/*
 * Response callback that, once a channel is fetched, opens the chat screen for it using the text
 * view's context.
 */
package im.pubu.androidim.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.utils.ChannelUtils;

class ChannelClickListener extends ResponseCallback<Channel> {
    final PubuTextView textView;

    ChannelClickListener(PubuTextView textView, Activity activity, View button, ProgressDialogFragment progress) {
        super(activity, button, progress);
        this.textView = textView;
    }

    @Override
    public void onSucceeded(Channel channel) {
        Intent intent = new Intent(textView.mContext, ChatActivity.class);
        ChannelUtils.putChannelExtras(intent, channel, null);
        // 下面会直接调用startActivity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        textView.mContext.startActivity(intent);
    }
}
