/*
 * Subclassing TypeToken keeps the full generic type, so Gson can decode a push into an
 * MqttMessageInfo holding a Channel.UMetaEntity.
 */
package im.pubu.androidim.model.home;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.rtm.model.MqttMessageInfo;

class UMetaTypeToken extends TypeToken<MqttMessageInfo<Channel.UMetaEntity>> {
    final ChannelMessageListener owner;

    UMetaTypeToken(ChannelMessageListener listener) {
        this.owner = listener;
    }
}
