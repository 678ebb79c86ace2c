/*
 * Listens to the realtime service but acts only on user updates; the message, channel and meta
 * callbacks do nothing. Each user payload is parsed with Gson into an MqttMessageInfo<UserInfo>.
 * If its id matches the signed-in user, it goes with the current user object to
 * UserUtils.copyUserInfo. That same object is then normalized, stored back and announced with a
 * local mine_update broadcast.
 */
package im.pubu.androidim.model.mine;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

import im.pubu.androidim.common.prefs.DeviceIdUtil;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ImApplication;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.rtm.RtmService;
import im.pubu.rtm.model.MqttMessageInfo;

import java.lang.reflect.Type;

public class UserUpdateReceiver implements RtmService.RtmListener {
    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onChannels(String s) {

    }

    @Override
    public void onMetas(String s) {

    }

    @Override
    public void onUsers(String s) {
        Type type = new UserInfoTypeToken(this).getType();
        MqttMessageInfo<UserInfo> mqttMessageInfo = new Gson().fromJson(s, type);

        UserInfo newUser = mqttMessageInfo.v;

        UserInfo srcUserInfo = ImApplication.getInstance().getCurrentUser();

        // Updates about any other user are ignored.
        if (newUser.id.equals(srcUserInfo.id)) {
            UserUtils.copyUserInfo(srcUserInfo, newUser);
            UserUtils.fixNameFirstLetter(srcUserInfo);

            ImApplication.getInstance().setCurrentUser(srcUserInfo);

            // LocalBroadcastManager delivers mine_update only to receivers inside this app.
            LocalBroadcastManager.getInstance(DeviceIdUtil.appContext).sendBroadcast(new Intent("mine_update"));
        }
    }
}
