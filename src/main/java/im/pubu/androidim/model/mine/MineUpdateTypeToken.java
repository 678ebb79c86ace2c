/*
 * Subclassing TypeToken keeps MqttMessageInfo<UserInfo> available at runtime for Gson in
 * MineUpdateListener; owner is only stored.
 */
package im.pubu.androidim.model.mine;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.rtm.model.MqttMessageInfo;

 class MineUpdateTypeToken extends TypeToken<MqttMessageInfo<UserInfo>> {
    final MineUpdateListener owner;

    MineUpdateTypeToken(MineUpdateListener owner) {
        this.owner = owner;
    }
}
