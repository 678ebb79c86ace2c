/*
 * Subclassing TypeToken keeps the full generic type, so Gson can decode a user push into an
 * MqttMessageInfo holding a UserInfo.
 */
package im.pubu.androidim.model.home;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.rtm.model.MqttMessageInfo;

class UserTypeToken extends TypeToken<MqttMessageInfo<UserInfo>> {
    final ChannelMessageListener owner;

    UserTypeToken(ChannelMessageListener listener) {
        this.owner = listener;
    }
}
