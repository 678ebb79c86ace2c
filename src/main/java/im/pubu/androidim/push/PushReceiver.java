/*
 * Receives Baidu push SDK callbacks, keeps the server's push binding aligned with the team
 * currently logged in, and routes notification clicks into the app. onBind sends the SDK's userId
 * and channelId to the server for the login team. onUnbind asks the server to drop the binding of
 * the team held in the static boundUserId. BaiduBindCallback sets that field after a successful
 * bind and BaiduUnbindCallback clears it, so it names the team the server last accepted. The tag,
 * message and arrival callbacks only log or do nothing.
 */
package im.pubu.androidim.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.HomeActivity;
import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.PushReceivePreferencesFactory;
import im.pubu.androidim.common.data.model.PushReceiveInfo;

import java.util.List;

public class PushReceiver extends PushMessageReceiver{

    static String boundUserId;

    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {

        LogUtils.debug("BDpush", String.format("userId=%s channelId=%s", userId, channelId));
        // A failed SDK bind stops here, so no server binding is attempted and boundUserId keeps
        // its previous team.
        if (errorCode != 0) {
            return;
        }

        try {
            String teamId = LoginPreferencesFactory.getInstance(DeviceUtils
                    .appContext).getSiteName();
            // When the login team differs from the last bound one, the old binding is removed
            // first and the new bind is issued right after. BaiduUnbindCallback clears boundUserId
            // only if it still names the old team, so a new bind that finishes first is not
            // undone.
            if (!TextUtils.isEmpty(boundUserId) && !boundUserId.equals(teamId)){
                onUnbind(context, errorCode, requestId);
            }
            UserService2 service = new UserService2(teamId);
            // The first argument is the per-team notification preference, which defaults to true
            // when nothing is stored for teamId.
            service.bindPushToken(new PushReceivePreferencesFactory(context)
                    .getBoolean(teamId, true), "android",
                    userId, channelId, new BaiduBindCallback(this,teamId));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

        try {
            // Nothing is sent when no team is recorded as bound.
            if (!TextUtils.isEmpty(boundUserId)){
                UserService2 service = new UserService2(boundUserId);
                service.unbindPush(new BaiduUnbindCallback(this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String>
            sucTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String>
            sucTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        LogUtils.debug("BDpush", "s = " + message + " s1 = " + customContentString);
    }

    /**
     * customContentString is parsed as JSON into PushReceiveInfo. A non-empty cid opens that chat
     * above a restarted HomeActivity. Invalid JSON, a null result or an empty cid falls back to
     * HomeActivity alone.
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description,
                                      String customContentString) {
        LogUtils.debug("BDpush",title + " " + description + " " + customContentString);
        try {
            PushReceiveInfo info = new Gson().fromJson(customContentString, PushReceiveInfo
                    .class);
            if (info != null && !TextUtils.isEmpty(info.cid)) {
                Intent[] intents = new Intent[2];
                intents[0] = Intent.makeRestartActivityTask(new ComponentName
                        (context,HomeActivity.class));
                intents[1] = new Intent(context, ChatActivity.class);
                intents[1].putExtra("channelid", info.cid);
                context.startActivities(intents);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback path is also reached when parsing throws. NEW_TASK is needed because the
        // receiver's context is not an activity, and CLEAR_TASK drops any screens already open.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }

    @Override
    public void onNotificationArrived(Context context, String title, String description,
                                      String customContentString) {
    }
}
