/*
 * Keeps the generic type MqttMessageInfo<UserInfo> for Gson, so UserUpdateReceiver can parse user
 * update payloads despite type erasure; parent only stores the receiver that creates it.
 */
package im.pubu.androidim.model.mine;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.rtm.model.MqttMessageInfo;

/*
 * Type capture helper for UserUpdateReceiver
 */
class UserInfoTypeToken extends TypeToken<MqttMessageInfo<UserInfo>> {
    final UserUpdateReceiver parent;

    UserInfoTypeToken(UserUpdateReceiver parent) {
        this.parent = parent;
    }
}
