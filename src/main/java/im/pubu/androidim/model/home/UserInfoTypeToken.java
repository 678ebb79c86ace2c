/*
 * Gson TypeToken that keeps MqttMessageInfo<UserInfo> as a full generic type, so a payload can be
 * parsed into it.
 */
package im.pubu.androidim.model.home;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.rtm.model.MqttMessageInfo;

class UserInfoTypeToken extends TypeToken<MqttMessageInfo<UserInfo>> {
    final HomeRtmListener owner;

    UserInfoTypeToken(HomeRtmListener owner) {
        this.owner = owner;
    }
}
