/*
 * Static channel helpers: ordering and searching channel lists, packing a channel into Intent
 * extras, mapping visibility and notify values to resources, and building the sorted channel list
 * for a team. loadChannels calls the synchronous user search, channel list and latest-message
 * requests in sequence. As side effects it replaces the cached user list and updates the stored
 * latest message of each channel.
 */
package im.pubu.androidim.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.api.MessageApi;
import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.data.local.LatestMessagePreferencesFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.ChannelComparator;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public final class ChannelUtils {
    /**
     * Returns the index of the first channel that is neither favourite nor pinned, or the list's
     * size when every channel is. Example: [fav, pinned, plain] gives 2.
     */
    public static int firstUnpinnedIndex(List<Channel> channels){
        // index starts at the size, so the no-match case needs no extra branch; an empty list
        // returns 0.
        int count = channels.size();
        int index = count;
        for (int i = 0; i < count; ++i) {
            Channel channel = channels.get(i);
            if (!channel.getUFav() && !(channel.getUMeta() != null && channel
                    .getUMeta().getPinned())){
                index = i;
                break;
            }
        }
        return index;
    }

    public static void putChannelExtras(Intent intent, Channel channel, String
            nickName) {
        intent.putExtra("channelid",channel.getId());
        intent.putExtra("channelname",TextUtils.isEmpty(nickName)?channel
                .getTitle():nickName);
        // channeltype is a boolean that is true only for "person" channels.
        intent.putExtra("channeltype","person".equals(channel
                .getType()));
        intent.putExtra("channeltips",channel.getDescription());
        intent.putExtra("channelvisibility",channel.getVisibility());
        intent.putExtra("channelcreate",channel.getCreatorId());
        intent.putExtra("channelpined", channel.getUMeta()
                != null && channel.getUMeta().getPinned());  //频道是否置顶
        // The cast requires getUsersIds to return an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        intent.putStringArrayListExtra("channelusers",(ArrayList<String>)channel.getUsersIds());
        intent.putExtra("channeltops",channel.getTopsIds() != null && channel.getTopsIds().size()>0);
        // Notify mode and read time are added only when the channel has user metadata, so readers
        // must cope with them being absent.
        if (channel.getUMeta() != null) {
            intent.putExtra("channelnotify", channel.getUMeta().getNotifyMo());
            intent.putExtra("channelreadtime", channel.getUMeta().getReadTime());
        }
    }

    public static List<Channel> loadChannels(String teamId) {
        try {
            UserService2 usersService = new UserService2(teamId);
            // All team users are fetched first, so their names get first letters fixed and the
            // local user cache is replaced before channels load.
            List<UserInfo> userInfoList = usersService.searchUsersSync(null, new
                    ArrayList<Integer>(1), null);
            UserUtils.fixNameFirstLetters(userInfoList);
            AccountUtils.setCachedUsers(userInfoList);
            ChannelApi channelApi = new ChannelApi(teamId);
            List<Channel> channels = channelApi.listChannels(null, false,
                    false);
            // A null or empty channel list falls through to return null, the same result as a
            // failure.
            if (channels != null && channels.size() > 0) {
                MessageApi messageApi = new MessageApi(teamId);
                List<Message> messages = messageApi.getLatestMessages();
               for (Channel channel : channels){
                   // A channel without user metadata gets one whose notify mode is the login
                   // user's default setting, so later code such as removeHiddenChannels can read
                   // getUMeta.
                   if (channel.getUMeta() == null){
                       Channel.UMetaEntity uMetaEntity = new Channel
                               .UMetaEntity();
                       uMetaEntity.setNotifyMo(LoginPreferencesFactory
                               .getInstance(DeviceUtils.appContext).
                                       getUserInfo().setting.notify);
                       channel.setUMeta(uMetaEntity);
                   }
                    // Each channel scans the latest messages; the first one with a matching
                    // channel id wins and sets the channel's updated time to its creation time.
                    for (Message message : messages){
                        if (message.getChannelId().equals(channel.getId())){
                            // Store the channel's latest message unless the cached one is the same and not older
                            Message oMessage = LatestMessagePreferencesFactory
                                    .getInstance(DeviceUtils.appContext).getMessage(channel.getId());
                            // Example: cached id m1 updated 100 and new id m1 updated 120 is
                            // written; the same id with updated 100 is skipped; any different id
                            // is written.
                            if (oMessage == null || !TextUtils.equals(oMessage
                                    .getId(),message.getId()) || message
                                    .getUpdated() > oMessage.getUpdated()) {
                                LatestMessagePreferencesFactory
                                        .getInstance(DeviceUtils
                                        .appContext).putMessage(channel
                                        .getId(), message);
                            }
                            channel.setUpdated(message.getCreated());
                            break;
                        }
                    }
                }
                // Sort the channels
                Collections.sort(channels, new ChannelComparator());
                return channels;
            }
        }catch(Exception e){
            // Any exception from the requests is printed and turns into a null return.
            e.printStackTrace();
        }
        return null;
    }

    public static int visibilityTitleRes(int i) {
        // Values other than -1 and 0 keep the same string as 1.
        int res = R.string.channelinfo_visibi3;
        switch(i){
            case -1:
                res = R.string.channelinfo_visibi1;
                break;
            case 0:
                res = R.string.channelinfo_visibi2;
                break;
            case 1:
                res = R.string.channelinfo_visibi3;
                break;
       }
        return res;
    }

    public static int visibilityIconRes(int visibility) {
        // Values other than 0 and 1, including -1, keep the private icon.
        int res = R.mipmap.channel_visb_private;
        switch (visibility){
            case -1:
                res = R.mipmap.channel_visb_private;
                break;
            case 0:
                res = R.mipmap.channel_visb_team;
                break;
            case 1:
                res = R.mipmap.channel_visb_all;
                break;
        }
        return res;
    }

    /**
     * Background behind a channel icon: -1 private, 0 team and 1 all, like visibilityIconRes.
     */
    public static int getChannelBackground(int visibility) {
        int res = R.drawable.channel_bg_private;
        switch (visibility) {
            case 0:
                res = R.drawable.channel_bg_team;
                break;
            case 1:
                res = R.drawable.channel_bg_all;
                break;
        }
        return res;
    }

    public static String findChannelTitle(String id, List<Channel> channels) {

        // Linear search that returns null when channels is null or no id matches.
        if (channels != null) {
            int size = channels.size();
            for (int i = 0;i < size;++i){
                Channel channel = channels.get(i);
                if (channel.getId().equals(id)) {
                    return channel.getTitle();
                }
            }
        }
        return null;
    }

    public static int notifyTitleRes(String mNotify) {
        // Null, empty and unknown modes map to the same string as "mention".
        int res = R.string.channelinfo_notify2;
        if (!TextUtils.isEmpty(mNotify)) {
            switch (mNotify) {
                case "all":
                    res = R.string.channelinfo_notify1;
                    break;
                case "mention":
                    res = R.string.channelinfo_notify2;
                    break;
                case "no":
                    res = R.string.channelinfo_notify3;
                    break;
            }
        }
        return res;
    }

    /**
     * Hands the system channel (type "system") found in channels to action on the UI thread, or
     * null when the set has none.
     */
    public static void findChannel(Activity activity, final Action1<Channel> action, Set<Channel> channels) {
        Channel system = null;
        // The search runs on the calling thread; only the action is posted to the UI thread,
        // through a final copy of the result.
        for (Channel channel : channels) {
            if ("system".equals(channel.getType())) {
                system = channel;
                break;
            }
        }
        final Channel found = system;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                action.call(found);
            }
        });
    }

    public static List<Channel> removeHiddenChannels(List<Channel> channels) {
        // Removing at i shifts later items left, so i steps back to revisit the same index. The
        // list is changed in place and also returned, and each channel must carry metadata.
        for (int i = 0; i < channels.size(); ++i) {
            Channel channel = channels.get(i);
            if (channel.getUMeta().getHidden()) {
                channels.remove(i);
                i--;
            }
        }
        return channels;
    }


    public static int indexOfChannel(List<Channel> channels, String id, int pos) {
        int size = channels.size();
        // A negative pos or an empty list gives -1 before any search.
        if (pos < 0 || size <= 0) {
            return -1;
        }
        // pos is a hint that is checked first; if it is out of range or does not match, the whole
        // list is scanned. Example: for ids [a,b,c] and id c, pos 2 returns 2 at once, while pos 0
        // scans to 2.
        if (pos < size && id.equals(channels.get(pos).getId())) {
            return pos;
        }
        for (int i = 0;i < size;++i){
            if (id.equals(channels.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
