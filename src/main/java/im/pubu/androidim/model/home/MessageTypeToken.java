/*
 * Gson TypeToken that keeps MqttMessageInfo<Message> as a full generic type, so a payload can be
 * parsed into it.
 */
package im.pubu.androidim.model.home;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.rtm.model.MqttMessageInfo;

class MessageTypeToken extends TypeToken<MqttMessageInfo<Message>> {
    final HomeRtmListener owner;

    MessageTypeToken(HomeRtmListener owner) {
        this.owner = owner;
    }
}
