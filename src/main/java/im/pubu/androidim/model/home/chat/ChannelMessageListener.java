/*
 * Receives real-time push payloads as JSON and decodes them with Gson into an envelope whose a
 * field holds the action and whose v field holds the payload. It then applies only those payloads
 * that belong to the open channel. Message changes are handed to Runnables posted to the
 * activity's UI thread, which change the shared messages list and notify the RecyclerView; this
 * listener only reads the list to find positions. Channel updates refresh the title and member
 * list, or close the screen when the user was removed. Meta updates copy the pinned and notify
 * settings onto the activity.
 */
package im.pubu.androidim.model.home.chat;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.rtm.RtmService;
import im.pubu.rtm.model.MqttMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 消息队列消息订阅回调
 */
public class ChannelMessageListener implements RtmService.RtmListener {

    /**
     * Unread badge count, raised by AppendMessageTask when a message arrives while the list is
     * scrolled away from the bottom.
     */
    public int unreadCount = 0;

    /**
     * Same list the RecyclerView adapter shows; the posted tasks change it and use indexes into
     * it.
     */
    List<Message> messages;
    RecyclerView recyclerView;
    ChatActivity activity;
    private String channelId;

    public ChannelMessageListener(ChatActivity activity, RecyclerView recyclerView, String channelId, List<Message> messages) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.channelId = channelId;
        this.messages = messages;
    }


    @Override
    public void onMessage(String msg) {
        // The TypeToken subclass keeps the full MqttMessageInfo<Message> type, so Gson fills v
        // with a Message instead of a map.
        Type type = new MessageTypeToken(this).getType();
        Gson gson = new Gson();
        MqttMessageInfo<Message> message = gson.fromJson(msg, type);
        Message info = message.v;
        String action = message.a;
        // Actions c and u are handled the same way: an equal message already in the list is
        // replaced, otherwise the message is appended.
        if (action.equals("c") || action.equals("u")) {
            info.setStatus(0);
            if (info.getChannelId().equals(channelId)) {
                int size = messages.size();
                Message item;
                // Scans from the end of the list; the first equal message is replaced and the
                // method returns, so no append follows.
                for (int i = size - 1; i >= 0; i--) {
                    item = messages.get(i);
                    if (info.equals(item)) {
                        UpdateMessageTask callback = new UpdateMessageTask(this, item, i, info);
                        activity.runOnUiThread(callback);
                        return;
                    }
                }
                // Not found, so the message is appended; the task takes its row when it runs.
                AppendMessageTask task = new AppendMessageTask(this, info, size);
                activity.runOnUiThread(task);

            }
        } else if (action.equals("d") && info.getChannelId().equals(channelId)) {
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                Message item = messages.get(i);
                if (item.equals(info)) {
                    RemoveMessageTask task = new RemoveMessageTask(this, info, i);
                    activity.runOnUiThread(task);
                    break;
                }
            }
        }
    }


    @Override
    public void onChannels(String msg) {
        Type type = new ChannelTypeToken(this).getType();
        Gson gson = new Gson();
        MqttMessageInfo<Channel> message = gson.fromJson(msg, type);
        Channel info = message.v;
        if (channelId.equals(info.getId())) {
            UserInfo user = AccountUtils.getLoginUser(activity);
            List<String> users = info.getUsersIds();
            if (!users.contains(user.id)) {
                activity.runOnUiThread(new RemovedDialogTask(this));
            } else {
                String title = info.getTitle();
                List<String> tops = info.getTopsIds();
                activity.channelName = title;
                activity.channelTips = info.getDescription();
                TitleUpdateTask task = new TitleUpdateTask(this, title, tops);
                activity.runOnUiThread(task);
                // The member list is replaced as a whole, so departed users drop out rather than
                // accumulate.
                activity.channelUsers.clear();
                activity.channelUsers.addAll(info.getUsersIds());
            }
        }
    }

    @Override
    public void onMetas(String msg) {
        Type type = new MetaTypeToken(this).getType();
        Gson gson = new Gson();
        MqttMessageInfo<Channel.UMetaEntity> message = gson.fromJson(msg, type);
        Channel.UMetaEntity info = message.v;
        if (channelId.equals(info.getChannelId())) {
            activity.pinned = info.getPinned();
            activity.channelNotify = info.getNotifyMo();
        }
    }

    @Override
    public void onUsers(String msg) {

    }
}
