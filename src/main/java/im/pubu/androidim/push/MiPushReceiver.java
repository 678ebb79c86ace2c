/*
 * Handles MiPush SDK callbacks. A notification click opens the chat named by the message's cid
 * extra above a restarted HomeActivity, or HomeActivity alone. A register result binds the
 * returned registration id to the current login team on the server. The static mTeamName holds the
 * team last bound: MiBindCallback sets it and MiUnbindCallback clears it. It is read here to
 * unbind the previous team when the login team changed or registration failed.
 */
package im.pubu.androidim.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.HomeActivity;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.PushReceivePreferencesFactory;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver{

    static String mTeamName;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage
            message) {
        try {
            // A missing cid makes the cast value null, so it falls through to the HomeActivity
            // path; any exception during the lookup is printed and also ends there.
            if (message != null && !TextUtils.isEmpty((String) message.getExtra().get("cid"))) {
                Intent[] intents = new Intent[2];
                // The restart intent clears the task and puts HomeActivity at its root, so Back
                // from ChatActivity lands on the home screen.
                intents[0] = Intent.makeRestartActivityTask(new ComponentName
                        (context,
                        HomeActivity.class));
                intents[1] = new Intent(context, ChatActivity.class);
                intents[1].putExtra("channelid", (String) message.getExtra().get("cid"));
                context.startActivities(intents);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage
            message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String teamId = LoginPreferencesFactory.getInstance(DeviceUtils
                .appContext).getSiteName();
        UserService2 service = new UserService2(teamId);
        String regId = null;
        if (arguments != null && arguments.size() > 0) {
            regId = arguments.get(0);
        }
        if ("register".equals(command)) {
            // A different, previously bound team is unbound first, and the bind below still runs
            // for the current team afterwards.
            if (!TextUtils.isEmpty(mTeamName) && !mTeamName.equals(teamId)){
                onRegisterFailed();
            }
            // A zero result code means the SDK registered; any other code unbinds the recorded
            // team instead of binding.
            if (message.getResultCode() == 0L){
                service.bindPushDevice(new PushReceivePreferencesFactory
                        (context).getBoolean(teamId, true),
                        "android", regId, new MiBindCallback
                                (this,teamId));
                LogUtils.debug("RegId",regId);
            }else {
                onRegisterFailed();
            }
        }
    }

    private void onRegisterFailed() {
        try {
            if (!TextUtils.isEmpty(mTeamName)){
            UserService2 service = new UserService2(mTeamName);
            service.unbindPush(new MiUnbindCallback(this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
