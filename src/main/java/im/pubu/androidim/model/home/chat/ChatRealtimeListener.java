/*
 * Applies realtime JSON pushes for one channel to an open chat screen. Each handler parses an
 * MqttMessageInfo envelope with Gson and a type token, where a is the action and v the payload. It
 * keeps only items for channelId and queues list and toolbar changes with runOnUiThread. Message
 * pushes add, update or remove rows, channel pushes refresh title, description and members, and
 * meta pushes set pinned and notify state.
 */
package im.pubu.androidim.model.home.chat;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.common.BaseApplication;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.rtm.RtmService;
import im.pubu.rtm.model.MqttMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

public class ChatRealtimeListener implements RtmService.RtmListener {

    ChatActivity activity;
    RecyclerView recyclerView;
    /**
     * The same list the queued tasks change; here it is only scanned to find a row by message id.
     */
    List<Message> messages;

    private String channelId;

    public ChatRealtimeListener(ChatActivity activity, RecyclerView recyclerView, String channelId, List<Message> messages) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.channelId = channelId;
        this.messages = messages;
    }

    @Override
    public void onMessage(String json) {
        Type type = new MessageTypeToken(activity.messageHelper).getType();
        Gson gson = new Gson();
        MqttMessageInfo<Message> info = gson.fromJson(json, type);
        Message message = info.v;

        String action = info.a;
        // count is read on this thread. The queued tasks find their rows again when they run, as
        // the list may change before then.
        int count = messages.size();
        // Create and update are handled alike. A message id already in the list is updated at its
        // index, otherwise it is appended, so a repeated "c" push updates the row instead of
        // adding a second one.
        if (action.equals("c") || action.equals("u")) {
            if (message.getChannelId().equals(channelId)) {
                for (int i = 0; i < count; i++) {
                    Message exist = messages.get(i);
                    if (exist.getId().equals(message.getId())) {
                        activity.runOnUiThread(new UpdateMessageTask(activity.messageHelper, exist, i, message));
                        return;
                    }
                }
                // InsertMessageTask gets count as its position but works out its own row when it
                // runs.
                activity.runOnUiThread(new InsertMessageTask(this, message, count));
            }
        }
        else if (action.equals("d")) {
            // A delete for an id not in the list is dropped.
            if (message.getChannelId().equals(channelId)) {
                for (int i = 0; i < count; i++) {
                    Message exist = messages.get(i);
                    if (exist.getId().equals(message.getId())) {
                        activity.runOnUiThread(new RemoveMessageTask(activity.messageHelper, exist, i));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onChannels(String json) {
        Type type = new ChannelTypeToken(activity.messageHelper).getType();
        Gson gson = new Gson();
        MqttMessageInfo<Channel> info = gson.fromJson(json, type);
        Channel channel = info.v;

        if (channelId.equals(channel.getId())) {
            UserInfo u = BaseApplication.getInstance().getCurrentUser();
            // With no current user, the membership check and title update are skipped, but the
            // member list below is still refreshed.
            if (u != null) {
                List<String> list = channel.getUsersIds();
                // When the current user is not among the member ids, only the dialog is queued and
                // channelUsers stays as it was.
                if(!list.contains(u.id)){
                    activity.runOnUiThread(new RemovedChannelDialog(this));
                    return;
                }
                String title = channel.getTitle();
                activity.channelName = title;
                activity.channelTips = channel.getDescription();
                activity.runOnUiThread(new SetTitleTask(this, title));
            }
            // Replaced as a whole, not merged, so it matches the pushed member ids.
            activity.channelUsers.clear();
            activity.channelUsers.addAll(channel.getUsersIds());
        }
    }

    @Override
    public void onUsers(String json) {

    }

    @Override
    public void onMetas(String json) {
        Type type = new UMetaTypeToken(this).getType();
        Gson gson = new Gson();
        MqttMessageInfo<Channel.UMetaEntity> info = gson.fromJson(json, type);
        Channel.UMetaEntity meta = info.v;

        // Meta values are written to the activity fields on this thread, with no UI task.
        if (channelId.equals(meta.getChannelId())) {
            activity.pinned = meta.getPinned();
            activity.channelNotify = meta.getNotifyMo();
        }
    }

}
