package im.pubu.androidim.model.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.local.LatestMessagePreferencesFactory;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LocalUserFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.home.HomeFragment;
import im.pubu.rtm.RtmService;
import im.pubu.rtm.model.MqttMessageInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Applies realtime pushes to the channel list and the local stores. List changes and adapter calls
 * are posted with runOnUiThread. Tasks find the channel again by id, starting from the index
 * passed in.
 */
public class HomeRtmListener implements RtmService.RtmListener {
    private Activity activity;
    RecyclerView recyclerView;
    HomeFragment.ChannelCountListener listener;
    List<Channel> channels;
    private LocalChannelFactory channelStore;
    private LocalUserFactory userStore;

    public HomeRtmListener(Activity activity, RecyclerView recyclerView, HomeFragment.ChannelCountListener listener, List<Channel> channels) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.channels = channels;
        this.channelStore = new LocalChannelFactory(activity);
        this.userStore = new LocalUserFactory(activity);
    }

    @Override
    public void onMessage(String json) {
        Type type = (new MessageTypeToken(this)).getType();
        Gson gson = new Gson();
        MqttMessageInfo info = gson.fromJson(json, type);
        Message message = (Message)info.v;
        // Only the first channel with a matching id is handled.
        boolean notFound = true;
        int index = 0;

        Channel channel;
        int size;
        for(size = this.channels.size(); index < size; ++index) {
            channel = this.channels.get(index);
            if(message.getChannelId().equals(channel.getId())) {
                notFound = false;
                this.saveChannelMessage(message, channel);
                UserInfo loginUser = AccountUtils.getLoginUser(this.activity);
                // The user's own messages never mark a channel unread.
                if(!loginUser.id.equals(message.getCreatorId())) {
                    String text = message.getText();
                    // only @all, direct chats and explicit mentions raise the unread count
                    boolean mentioned = false;
                    // In direct chats this holds only if the message has text.
                    if(text != null && (text.contains(this.activity.getString(R.string.chatat_all_tips)) || "person".equals(channel.getType()))) {
                        mentioned = true;
                    }

                    List<String> mentions;
                    int mentionCount;
                    int mentionIndex;
                    if(!mentioned) {
                        // Mentions must be non-null here.
                        mentions = message.getMentions();
                        mentionCount = mentions.size();

                        for(mentionIndex = 0; mentionIndex < mentionCount; ++mentionIndex) {
                            String userId = mentions.get(mentionIndex);
                            if(loginUser.id.equals(userId)) {
                                mentioned = true;
                                break;
                            }
                        }
                    }

                    // Any message from someone else sets the unread flag. The count rises only on
                    // a mention. Example: count 2 with a mention becomes 3; without one it stays
                    // 2.
                    channel.setUHasUnread(true);
                    if(mentioned) {
                        channel.setUUnreadCount(channel.getUUnreadCount() + 1);
                    }
                }

                this.activity.runOnUiThread(new MoveChannelToTopTask(this, channel, index));
                break;
            }
        }

        // channel not in the shown list: only update the stored copy
        if(notFound) {
            String channelId = message.getChannelId();
            Channel storedChannel = this.channelStore.findBy("id", channelId);
            if(storedChannel != null) {
                this.saveChannelMessage(message, storedChannel);
            }
        }

    }

    // keeps the newest message per channel and bumps the channel's update time
    private void saveChannelMessage(Message message, Channel channel) {
        Message latest = LatestMessagePreferencesFactory.getInstance(this.activity).getMessage(channel.getId());
        if(latest != null) {
            if(message.getCreated() >= latest.getCreated()) {
                LatestMessagePreferencesFactory.getInstance(this.activity).putMessage(channel.getId(), message);
            }
        } else {
            LatestMessagePreferencesFactory.getInstance(this.activity).putMessage(channel.getId(), message);
        }

        channel.setUpdated(message.getCreated());
        this.channelStore.update(channel, "id", channel.getId());
    }

    @Override
    public void onChannels(String json) {
        Gson gson = new Gson();
        Type type = (new ChannelTypeToken(this)).getType();
        MqttMessageInfo info = (MqttMessageInfo)gson.fromJson(json, type);
        Channel channel = (Channel)info.v;
        UserInfo loginUser = AccountUtils.getLoginUser(this.activity);
        // Whether the channel is already shown depends on Channel.equals.
        int index = this.channels.indexOf(channel);
        // Losing membership removes the channel only if it is shown; otherwise nothing happens.
        if(!channel.getUsersIds().contains(loginUser.id)) {
            if(index >= 0) {
                this.channelStore.deleteBy("id", channel.getId());
                this.activity.runOnUiThread(new ChannelRemover(this, channel, index));
            }
        } else if(index < 0) {
            // A new channel without meta gets one whose notify setting comes from the login user's
            // settings.
            if(channel.getUMeta() == null) {
                Channel.UMetaEntity meta = new Channel.UMetaEntity();
                meta.setNotifyMo(AccountUtils.getLoginUser(this.activity).setting.notify);
                channel.setUMeta(meta);
            }

            this.channelStore.insert(channel);
            this.activity.runOnUiThread(new ChannelInserter(this, channel));
        } else {
            // A pushed channel without meta keeps the shown copy's meta, unread state and pin
            // state.
            if(channel.getUMeta() == null) {
                Channel existing = this.channels.get(index);
                channel.setUMeta(existing.getUMeta());
                channel.setUHasUnread(existing.getUMeta().getUnread());
                channel.setUUnreadCount(existing.getUMeta().getUnreadCount());
                channel.setUFav(existing.getUMeta().getPinned());
            }

            this.channelStore.update(channel, "id", channel.getId());
            this.activity.runOnUiThread(new ChannelUpdater(this, channel, index));
        }

    }

    @Override
    public void onMetas(String json) {
        Gson gson = new Gson();
        Type type = (new ChannelMetaToken(this)).getType();
        MqttMessageInfo info = (MqttMessageInfo)gson.fromJson(json, type);
        Channel.UMetaEntity meta = (Channel.UMetaEntity)info.v;
        boolean notFound = true;
        int index = 0;

        Channel channel;
        for(int size = this.channels.size(); index < size; ++index) {
            channel = this.channels.get(index);
            if(channel.getId().equals(meta.getChannelId())) {
                notFound = false;
                // reorder only when a known pinned state has changed
                boolean pinChanged = false;
                if(channel.getUMeta() != null) {
                    pinChanged = channel.getUMeta().getPinned() != meta.getPinned();
                }

                channel.setUMeta(meta);
                channel.setUHasUnread(meta.getUnread());
                channel.setUUnreadCount(meta.getUnreadCount());
                channel.setUFav(meta.getPinned());
                this.channelStore.update(channel, "id", channel.getId());
                // A hidden channel is removed from the list but stays stored with its new meta.
                if(meta.getHidden()) {
                    this.activity.runOnUiThread(new ChannelRemoveTask(this, channel, index));
                    this.channelStore.update(channel, "id", channel.getId());
                } else {
                    if(pinChanged) {
                        // Pinning moves the channel to the top. Unpinning re-sorts the whole list.
                        if(meta.getPinned()) {
                            this.activity.runOnUiThread(new ChannelMoveToTop(this, channel, index));
                        } else {
                            this.activity.runOnUiThread(new SortChannelsTask(this));
                        }
                    }

                    // The total is summed here, before the posted task runs.
                    int unreadTotal = 0;

                    for(Channel item : this.channels) {
                        unreadTotal += item.getUUnreadCount();
                    }

                    this.activity.runOnUiThread(new NotifyChannelChangedTask(this, channel, index, unreadTotal));
                }
                break;
            }
        }

        // A channel not shown but still stored is updated, and added back into the list, sorted,
        // unless it is hidden.
        if(notFound) {
            String channelId = meta.getChannelId();
            channel = this.channelStore.findBy("id", channelId);
            if(channel != null) {
                channel.setUMeta(meta);
                channel.setUHasUnread(meta.getUnread());
                channel.setUUnreadCount(meta.getUnreadCount());
                channel.setUFav(meta.getPinned());
                this.channelStore.update(channel, "id", channelId);
                if(!meta.getHidden()) {
                    this.activity.runOnUiThread(new AddChannelTask(this, channel));
                }
            }
        }

    }

    @Override
    public void onUsers(String json) {
        Gson gson = new Gson();
        Type type = (new UserInfoTypeToken(this)).getType();
        MqttMessageInfo info = (MqttMessageInfo)gson.fromJson(json, type);
        UserInfo user = (UserInfo)info.v;
        int size = this.channels.size();

        // Only the first direct channel containing the user is checked.
        for(int index = 0; index < size; ++index) {
            Channel channel = this.channels.get(index);
            if("person".equals(channel.getType()) && channel.getUsersIds().contains(user.id)) {
                List<UserInfo> cachedUsers = AccountUtils.getCachedUsers();
                // Without a cached copy of the user, nothing is stored or refreshed.
                if(cachedUsers != null) {
                    int userIndex = cachedUsers.indexOf(user);
                    if(userIndex >= 0) {
                        UserInfo cached = cachedUsers.get(userIndex);
                        UserUtils.copyUserInfo(cached, user);
                        UserUtils.fixNameFirstLetter(cached);
                        this.userStore.update(cached, "id", cached.id);
                        this.activity.runOnUiThread(new RefreshChannelTask(this, channel, index));
                    }
                }
                break;
            }
        }

    }

}
