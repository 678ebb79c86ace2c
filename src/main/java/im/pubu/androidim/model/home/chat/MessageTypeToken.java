/*
 * Keeps the generic MqttMessageInfo<Message> type, so Gson can decode message pushes in
 * ChannelMessageListener.onMessage.
 */
package im.pubu.androidim.model.home.chat;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.rtm.model.MqttMessageInfo;

class MessageTypeToken extends TypeToken<MqttMessageInfo<Message>> {

    final ChannelMessageListener owner;

    MessageTypeToken(ChannelMessageListener owner) {
        this.owner = owner;
    }
}
