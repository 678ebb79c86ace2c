/*
 * Keeps the generic MqttMessageInfo<Channel.UMetaEntity> type, so Gson can decode per-user channel
 * metas in ChannelMessageListener.onMetas.
 */
package im.pubu.androidim.model.home.chat;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.rtm.model.MqttMessageInfo;

class MetaTypeToken extends TypeToken<MqttMessageInfo<Channel.UMetaEntity>> {

    final ChannelMessageListener owner;

    MetaTypeToken(ChannelMessageListener owner) {
        this.owner = owner;
    }
}
