/*
 * Finishes the tap on a favorite message: once the channel request succeeds, it opens
 * SearchMessageActivity with the message id, the channel id, whether the channel is a person
 * channel, and the channel title as extras. The message comes from the FavItemClickListener that
 * started the request.
 */
package im.pubu.androidim.model.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.SearchMessageActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class SearchMessageCallback extends RequestCallback<DataModel<Channel>> {
    final FavItemClickListener itemClickListener;

    SearchMessageCallback(FavItemClickListener favItemClickListener, Activity activity, View view, ProgressDialogFragment progress) {
        super(activity, view, progress);
        this.itemClickListener = favItemClickListener;
    }

    @Override
    public void onSuccess(DataModel<Channel> channel) {
        // Dismisses the progress dialog that FavItemClickListener showed.
        super.onSuccess(channel);
        Channel channelInfo = channel.data;
        Intent intent = new Intent(itemClickListener.adapter.activity, SearchMessageActivity.class);
        intent.putExtra("messageId", itemClickListener.m.getId());
        intent.putExtra("channelid", itemClickListener.m.getChannelId());
        // isPerson is true only when the channel type equals "person"; any other type, including
        // null, gives false.
        intent.putExtra("isPerson", "person".equals(channelInfo.getType()));
        intent.putExtra("channelname", channelInfo.getTitle());
        itemClickListener.adapter.activity.startActivity(intent);
    }
}
