/*
 * Captures the generic type MqttMessageInfo<UserInfo>, so Gson can parse onUsers payloads with v
 * typed as UserInfo.
 */
package im.pubu.androidim.model.contact;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.rtm.model.MqttMessageInfo;

class UserInfoMessageType extends TypeToken<MqttMessageInfo<UserInfo>> {
    final ContactStatusListener listener;

    UserInfoMessageType(ContactStatusListener listener) {
        this.listener = listener;
    }
}
