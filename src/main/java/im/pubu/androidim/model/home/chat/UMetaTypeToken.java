/*
 * Subclassing TypeToken keeps the generic type MqttMessageInfo<Channel.UMetaEntity>, which erasure
 * would otherwise lose, so getType can be handed to Gson for parsing; parent only stores the
 * listener that creates it.
 */
package im.pubu.androidim.model.home.chat;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.rtm.model.MqttMessageInfo;

/**
 * type capture helper for Gson
 */
class UMetaTypeToken extends TypeToken<MqttMessageInfo<Channel.UMetaEntity>> {
    final ChatRealtimeListener parent;
    UMetaTypeToken(ChatRealtimeListener parent) {
        this.parent = parent;
    }
}
