/*
 * Applies a loaded channel to the chat screen. It copies the channel's type, title, description,
 * creator, notification setting, pin state, visibility and user ids into ChatActivity fields, then
 * rebuilds the chat adapter, sets the toolbar title and initializes the action bar.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;

import im.pubu.androidim.common.BaseApplication;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.ApiCallback;
import im.pubu.androidim.model.home.chat.ChatAdapter;

import java.util.ArrayList;

class ChatLoadChannelCallback extends ApiCallback<DataModel<Channel>>
{
    final ChatActivity activity;

    ChatLoadChannelCallback(ChatActivity activity, android.app.Activity hostActivity, ProgressDialog progressDialog)
    {
        super(hostActivity, progressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DataModel<Channel> response)
    {
        super.onSuccess(response);
        Channel channel = response.data;
        // Only the type "person" marks a personal chat; any other type, including null, counts as
        // a group chat.
        activity.personalChat = "person".equals(channel.getType());
        activity.channelName = channel.getTitle();
        activity.channelTips = channel.getDescription();
        activity.channelCreate = channel.getCreatorId();
        // Without user meta data, notifications default to "all" and the channel counts as
        // unpinned.
        activity.channelNotify = channel.getUMeta() == null ? "all" : channel.getUMeta().getNotifyMo();
        activity.pinned = channel.getUMeta() != null && channel.getUMeta().getPinned();
        activity.channelVisibility = channel.getVisibility();
        // The raw cast requires getUsersIds to return an ArrayList instance.
        activity.channelUsers = (ArrayList) channel.getUsersIds();
        // The adapter was built before the channel type was known, so it is built again with it.
        activity.adapter = new ChatAdapter(activity, activity.personalChat, activity.messages, BaseApplication.getInstance().getCurrentUser(), activity.channelId);
        activity.chatList.setAdapter(activity.adapter);
        activity.getToolbar().setTitle(activity.channelName);
        // initActionBar runs last, after every channel field above has been assigned.
        activity.initActionBar();
    }
}
