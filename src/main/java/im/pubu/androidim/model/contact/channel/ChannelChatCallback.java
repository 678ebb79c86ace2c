/*
 * Handles a successful add-members request. It runs the base ProgressCallback success handling
 * first, then starts ChatActivity for the channel the request returned, using the adapter's
 * activity. The intent is filled the same way the click listener fills it when no join is needed.
 */
package im.pubu.androidim.model.contact.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ProgressCallback;
import im.pubu.androidim.utils.ChannelUtils;

@SuppressWarnings("unchecked")
class ChannelChatCallback extends ProgressCallback<Channel> {
    final ChannelAdapter adapter;

    ChannelChatCallback(ChannelAdapter adapter, Activity activity, ProgressDialog progressDialog) {
        super(activity, progressDialog);
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Channel item) {
        super.onSuccess(item);
        Intent intent = new Intent(adapter.activity, ChatActivity.class);
        ChannelUtils.putChannelExtras(intent, item, null);
        adapter.activity.startActivity(intent);
    }
}
