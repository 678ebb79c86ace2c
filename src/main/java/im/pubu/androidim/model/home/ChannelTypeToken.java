/*
 * Gson TypeToken that keeps the generic type MqttMessageInfo<Channel> at runtime, so a payload can
 * be parsed into that exact shape.
 */
package im.pubu.androidim.model.home;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.rtm.model.MqttMessageInfo;

class ChannelTypeToken extends TypeToken<MqttMessageInfo<Channel>> {
    final HomeRtmListener owner;

    ChannelTypeToken(HomeRtmListener owner) {
        this.owner = owner;
    }
}
