/*
 * Receives four kinds of realtime push: new messages, channel changes, per-user channel metadata
 * and user profile changes. Each arrives as a JSON payload that Gson decodes into an
 * MqttMessageInfo wrapper, whose v field holds the object. Each handler finds the matching entry
 * in the shared channel list and updates both the entry and local storage. List reordering and row
 * refreshes are handed to a Runnable posted with runOnUiThread.
 */
package im.pubu.androidim.model.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.BaseApplication;
import im.pubu.androidim.common.prefs.UserPrefs;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LocalUserFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ImApplication;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.home.HomeFragment;
import im.pubu.rtm.RtmService;
import im.pubu.rtm.model.MqttMessageInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies realtime pushes to the shared channel list. The list changes and their adapter
 * notifications run together on the UI thread.
 */
public class ChannelMessageListener implements RtmService.RtmListener {

    private Activity activity;
    private LocalUserFactory userFactory;

    RecyclerView recyclerView;
    HomeFragment.ChannelCountListener listener;
    /**
     * The list passed in by the caller; the posted Runnables edit it through this field and then
     * notify the RecyclerView's adapter.
     */
    List<Channel> channels;
    LocalChannelFactory channelFactory;

    public ChannelMessageListener(Activity activity
            , RecyclerView recyclerView
            , HomeFragment.ChannelCountListener listener
            , List<Channel> items) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.channels = items;

        this.channelFactory = new LocalChannelFactory(activity);
        this.userFactory = new LocalUserFactory(activity);
    }

    @Override
    public void onMessage(String payload) {

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Message inside
        // the wrapper instead of a map.
        Type type = new TypeToken<MqttMessageInfo<im.pubu.androidim.common.data.model.Message>>() { }.getType();
        Gson gson = new Gson();
        MqttMessageInfo<im.pubu.androidim.common.data.model.Message> info = gson.fromJson(payload, type);

        im.pubu.androidim.common.data.model.Message message = info.v;

        // Only the first channel whose id matches the message's channel id is updated, because the
        // loop ends at the break.
        int count = channels.size();
        for (int i = 0; i < count; i++) {

            final Channel channel = channels.get(i);

            if (message.getChannelId().equals(channel.getId())) {
                int j;
                boolean inc = true;
                boolean dumpRequire = false;
                List<im.pubu.androidim.common.data.model.Message> sessions = UserPrefs.instance.loadMessages(channel.getId());

                if (sessions == null) {
                    sessions = new ArrayList<>();
                }

                // When more than 20 messages are stored, the oldest is dropped before the new
                // message is merged in.
                if (sessions.size() > 20) {
                    sessions.remove(0);
                }

                int len = sessions.size();
                // A stored message with the same id is replaced in place, and the in-memory latest
                // message is refreshed only if that match was the last entry. For example, with 5
                // stored and a match at index 4, dumpRequire becomes true; a match at index 2
                // leaves it false.
                for (j = 0; j < len; j++) {
                    if (sessions.get(j).getId().equals(message.getId())) {
                        sessions.set(j, message);
                        inc = false;
                        if (j == len - 1) {
                            //最后一条消息
                            dumpRequire = true;
                        }
                        break;
                    }
                }

                if (inc) {
                    //没找到，则加到尾部
                    sessions.add(message);
                    dumpRequire = true;
                }

                if (dumpRequire) {
                    BaseApplication.getInstance().putMessage(channel.getId(), message);
                }

                UserPrefs.instance.saveMessages(channel.getId(), sessions);

                channel.setUpdated(message.getCreated());

                //通过Message的时间来排序
                if (activity != null) {
                    // i is the channel's index when the push arrived, and ChannelMovedRunnable
                    // uses it as the row to move.
                    activity.runOnUiThread(new ChannelMovedRunnable(this, channel, i));
                }

                break;
            }
        }
    }


    @Override
    public void onChannels(String payload) {
        Type type = new TypeToken<MqttMessageInfo<Channel>>() { }.getType();
        Gson gson = new Gson();
        MqttMessageInfo<Channel> info = gson.fromJson(payload, type);
        Channel channel = info.v;

        UserInfo user = BaseApplication.getInstance().getCurrentUser();

        if (user != null) {
            // indexOf relies on Channel's equals to find the listed entry. The branch depends on
            // the current user's membership: not a member means leaving, a member of an unlisted
            // channel means joining, and a member of a listed channel means an edit.
            int index = channels.indexOf(channel);
            //player exit a channel
            if (!channel.getUsersIds().contains(user.id)) {
                if (index >= 0) {
                    channelFactory.deleteBy("id", channel.getId());

                    if (activity != null) {
                        activity.runOnUiThread(new ItemRemovedRunnable(this, channel, index));
                    }
                }
            }
            //player enter a channel
            else {
                if (index < 0) {
                    // A joined channel without metadata gets an empty UMetaEntity before it is
                    // stored.
                    if (channel.getUMeta() == null) {
                        channel.setUMeta(new Channel.UMetaEntity());
                    }

                    channelFactory.insert(channel);

                    if (activity != null) {
                        activity.runOnUiThread(new ItemInsertedRunnable(this, channel));
                    }


                }
                //player edit a channel
                else {

                    // An edit push without metadata keeps the listed entry's metadata, so pin and
                    // unread state are not lost.
                    if (channel.getUMeta() == null) {
                        channel.setUMeta(channels.get(index).getUMeta());
                    }

                    // This flag tells the Runnable whether to move the channel to the top or
                    // replace it in place.
                    boolean fav = channel.getUFav();

                    channelFactory.update(channel, "id", channel.getId());

                    if (activity != null) {
                        activity.runOnUiThread(new ChannelUpdatedRunnable(this, channel, fav, index));
                    }
                }

            }
        }
    }

    @Override
    public void onMetas(String payload) {
        Type type = new UMetaTypeToken(this).getType();
        Gson gson = new Gson();
        MqttMessageInfo<Channel.UMetaEntity> info = gson.fromJson(payload, type);

        Channel.UMetaEntity uMeta = info.v;

        int unreadCount = 0;

        int count = channels.size();

        for (int i = 0; i < count; i++) {
            boolean fav = false;
            final Channel channel = channels.get(i);

            if (channel.getId().equals(uMeta.getChannelId())) {

                // fav is true only when the channel already had metadata and its pinned flag
                // differs from the push; a channel with no metadata counts as unchanged.
                if (channel.getUMeta() != null) {
                    fav = channel.getUMeta().getPinned() != uMeta.getPinned();
                }

                channel.setUMeta(uMeta);

                channel.setUHasUnread(uMeta.getUnread());
                channel.setUUnreadCount(uMeta.getUnreadCount());
                channel.setUFav(uMeta.getPinned());

                channelFactory.update(channel, "id", channel.getId());

                // There are three outcomes: a pinned channel moves to the top, a just-unpinned
                // channel triggers a full re-sort, and otherwise only the unread state changes.
                if (uMeta.getPinned()) {
                    //置顶
                    activity.runOnUiThread(new RangeChangedRunnable(this, channel, i));
                } else {
                    if (fav) {
                        activity.runOnUiThread(new DataSetChangedRunnable(this));
                    } else {

                        // The total is summed over all channels after this channel's count was
                        // set. For example, counts 2, 0 and 5 give 7.
                        for (Channel ch : channels) {
                            unreadCount += ch.getUUnreadCount();
                        }

                        activity.runOnUiThread(new UnreadChangedRunnable(this, i, unreadCount));
                    }
                }

                break;
            }
        }
    }


    @Override
    public void onUsers(String payload) {

        Type type = new UserTypeToken(this).getType();
        Gson gson = new Gson();
        MqttMessageInfo<UserInfo> info = gson.fromJson(payload, type);

        UserInfo userInfo = info.v;

        //找到是私聊且一个Channel包含此user
        int count = channels.size();

        for (int i = 0; i < count; ++i) {

            final Channel channel = channels.get(i);

            // Only person channels that contain the pushed user are searched, and the first such
            // channel ends the loop.
            if ("person".equals(channel.getType())) {
                if (channel.getUsersIds().contains(userInfo.id)) {

                    List<UserInfo> infoList = ImApplication.getInstance().getUserList();

                    if (infoList != null) {

                        // indexOf matches the pushed user against the application's user list, so
                        // users not already cached are ignored.
                        int index = infoList.indexOf(userInfo);

                        if (index >= 0) {

                            UserInfo info1 = infoList.get(index);
                            // The cached entry and the pushed user are passed to copyUserInfo, the
                            // entry's name first letter is recomputed, and the cached entry is
                            // saved.
                            UserUtils.copyUserInfo(info1, userInfo);
                            UserUtils.fixNameFirstLetter(info1);

                            userFactory.update(info1, "id", info1.id);

                            activity.runOnUiThread(new UserChangedRunnable(this, i));
                        }
                    }

                    break;
                }
            }
        }
    }
}
