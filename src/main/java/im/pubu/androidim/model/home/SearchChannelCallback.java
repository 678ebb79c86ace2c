/*
 * Receives the channel fetched for a clicked search result and opens SearchMessageActivity on that
 * message. After the base success handling, it builds an Intent that carries the message id and
 * channel id from the clicked search message. The Intent also carries the fetched channel's title
 * and whether that channel is a person chat.
 */
package im.pubu.androidim.model.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.SearchMessageActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class SearchChannelCallback extends RequestCallback<DataModel<Channel>> {
    final SearchMessageClickListener owner;

    SearchChannelCallback(SearchMessageClickListener owner, Activity activity, View view, ProgressDialogFragment progress) {
        super(activity, view, progress);
        this.owner = owner;
    }

    @Override
    public void onSuccess(DataModel<Channel> model) {
        super.onSuccess(model);
        Channel channel = model.data;
        Intent intent = new Intent(this.owner.adapter.activity, SearchMessageActivity.class);
        intent.putExtra("messageId", this.owner.msg.getId());
        intent.putExtra("channelid", this.owner.msg.getChannelId());
        // isPerson is true only for the exact type "person". Any other type, including null, gives
        // false.
        intent.putExtra("isPerson", "person".equals(channel.getType()));
        intent.putExtra("channelname", channel.getTitle());
        this.owner.adapter.activity.startActivity(intent);
    }
}
