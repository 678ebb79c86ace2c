/*
 * Gson type token for an MqttMessageInfo carrying channel meta data, holding the home listener
 * that builds it.
 */
package im.pubu.androidim.model.home;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.rtm.model.MqttMessageInfo;

class ChannelMetaToken extends TypeToken<MqttMessageInfo<Channel.UMetaEntity>> {
    final HomeRtmListener adapter;

    ChannelMetaToken(HomeRtmListener adapter) {
        this.adapter = adapter;
    }
}
