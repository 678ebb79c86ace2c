/*
 * Keeps the generic MqttMessageInfo<Channel> type, so Gson can decode channel pushes in
 * ChannelMessageListener.onChannels.
 */
package im.pubu.androidim.model.home.chat;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.rtm.model.MqttMessageInfo;

class ChannelTypeToken extends TypeToken<MqttMessageInfo<Channel>> {

    final ChannelMessageListener owner;

    ChannelTypeToken(ChannelMessageListener owner) {
        this.owner = owner;
    }
}
