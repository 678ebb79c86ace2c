/*
 * Handles the server's reply to a channel invite started from a channel row. On success it first
 * lets the shared ResponseCallback handling run, then opens ChatActivity for the returned channel
 * through the adapter's activity.
 */
package im.pubu.androidim.model.contact.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class ChannelItemClickHandler extends ResponseCallback<Channel> {
    /**
     * Only its activity field is read here, to build and start the chat intent.
     */
    final ChannelRecyclerAdapter adapter;

    ChannelItemClickHandler(ChannelRecyclerAdapter adapter, Activity activity, View content, ProgressDialogFragment progress) {
        super(activity, content, progress);
        this.adapter = adapter;
    }

    @Override
    public void onSucceeded(Channel result) {
        // Called first so that the base callback's handling of the passed-in view and progress
        // dialog runs before the chat screen is started.
        super.onSucceeded(result);
        Intent jumpToChannel = new Intent(adapter.activity, ChatActivity.class);
        // This is the same call with a null third argument that ChannelRowClickListener makes when
        // it opens a channel directly.
        ChannelUtils.putChannelExtras(jumpToChannel, result, null);
        adapter.activity.startActivity(jumpToChannel);
    }

}
