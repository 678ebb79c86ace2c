/*
 * Handles the channel list response. On success it takes the server channels and starts an async
 * query for all locally stored channels. ChannelListAction then combines both lists into the list
 * adapter.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.List;

class ChannelListCallback extends RequestCallback<ListDataModel<Channel>> {
    final ChannelListActivity activity;
    final ProgressDialogFragment progress;

    /**
     * progress goes to the base class, while listProgress is stored and is dismissed by
     * ChannelListAction once the local data arrives.
     */
    ChannelListCallback(ChannelListActivity activity, Activity host, View back, ProgressDialogFragment progress, ProgressDialogFragment listProgress) {
        super(host, back, progress);
        this.activity = activity;
        this.progress = listProgress;
    }

    @Override
    public void onSuccess(ListDataModel<Channel> channel) {
        final List<Channel> channelList = channel.data;
        LocalChannelFactory localFactory = new LocalChannelFactory(activity);
        localFactory.queryAllAsync(new ChannelListAction(this, channelList));
    }
}
