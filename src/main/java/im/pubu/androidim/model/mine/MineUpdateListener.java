/*
 * Only onUsers acts; the message, channel and meta callbacks are empty. It parses the JSON into an
 * MqttMessageInfo holding a UserInfo, and only when that id matches the logged-in user's id does
 * it copy the fields into the stored user, fix the name's first letter, save it to login
 * preferences and send a local "mine_update" broadcast.
 */
package im.pubu.androidim.model.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.rtm.RtmService;
import im.pubu.rtm.model.MqttMessageInfo;

import java.lang.reflect.Type;

/**
 * 监听用户信息更新，同步当前登录用户的资料
 */
public class MineUpdateListener implements RtmService.RtmListener {
    private Activity activity;

    public MineUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String topic) {

    }

    @Override
    public void onChannels(String channels) {
    }

    @Override
    public void onMetas(String metas) {

    }

    @Override
    public void onUsers(String users) {
        // The TypeToken subclass keeps the full generic type at runtime, so Gson builds
        // MqttMessageInfo<UserInfo> with a typed v field.
        Type updateTypeToken = new MineUpdateTypeToken(this).getType();
        UserInfo info = new Gson().<MqttMessageInfo<UserInfo>>fromJson(users, updateTypeToken).v;
        UserInfo userInfo = AccountUtils.getLoginUser(activity);
        if (info.id.equals(userInfo.id)) {
            UserUtils.copyUserInfo(userInfo, info);
            UserUtils.fixNameFirstLetter(userInfo);
            LoginPreferencesFactory.getInstance(activity).setUserInfo(userInfo);
            LocalBroadcastManager.getInstance(DeviceUtils.appContext).sendBroadcast(new Intent("mine_update"));
        }
    }
}
