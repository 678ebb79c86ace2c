/*
 * Handles callbacks from the Baidu push service: registers the device's push ids with the server
 * for the current site, releases a registration made for an earlier site, and opens the app when a
 * notification is tapped. The static boundUserId is shared by every instance and holds the site
 * name whose registration last succeeded. onBind sets it asynchronously; onUnbind clears it only
 * if it still names the same site.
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
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.prefs.LogUtil;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.PushReceivePreferencesFactory;
import im.pubu.androidim.common.data.model.PushReceiveInfo;

import java.util.List;

public class BdPushReceiver extends PushMessageReceiver {

    /**
     * Holds a site name, not a push user id; null means no site is registered in this process.
     */
    private static String boundUserId = null;

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        LogUtil.log("BDpush", String.format("userId=%s channelId=%s", userId, channelId));
        // A nonzero errorCode ends the call early, so nothing is stored or sent.
        if (errorCode != 0) {
            return;
        }
        try {
            String siteName = LoginPreferencesFactory.getInstance(AppContext.context)
                    .getSiteName();

            // Another team is still bound; release it before binding the current one
            if (!TextUtils.isEmpty(boundUserId)) {
                // Example: if boundUserId is "teamA" and the login now names "teamB", teamA is
                // unbound first; if they match, the unbind is skipped and the site is registered
                // again.
                if (!boundUserId.equals(siteName))
                    onUnbind(context, errorCode, requestId);
            }

            PushReceivePreferencesFactory factory = new PushReceivePreferencesFactory(context);
            factory.putString("userId", userId);
            factory.putString("channelId", channelId);

            UserService2 service = new UserService2(siteName);
            // Sends the boolean stored under the site name as its key, defaulting to true,
            // together with the platform "android" and both ids.
            service.bindPushToken(factory.getBoolean(siteName, true), "android", userId, channelId, new RetrofitCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    handleResult(result);
                }

                public void handleResult(Void result) {
                    // Set only on success, so after an error boundUserId keeps its previous value.
                    boundUserId = siteName;
                    LogUtil.log("BDpush", "bind " + boundUserId);
                }

                @Override
                public void onError(ApiError error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        try {
            if (!TextUtils.isEmpty(boundUserId)) {
                UserService2 service = new UserService2(boundUserId);
                // Captured before the request so the callback can tell whether a later bind has
                // replaced boundUserId in the meantime.
                final String unboundTeam = boundUserId;
                PushReceivePreferencesFactory factory = new PushReceivePreferencesFactory(context);
                // The stored ids are cleared at once, before the server confirms the unbind.
                factory.putString("channelId", null);
                factory.putString("userId", null);

                service.unbindPush(new RetrofitCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        handleResult(result);
                    }

                    public void handleResult(Void result) {
                        LogUtil.log("BDpush", "unbind " + unboundTeam);
                        // Clears only if no other site was bound while the request was pending.
                        if (unboundTeam.equals(boundUserId))
                            boundUserId = null;
                    }

                    @Override
                    public void onError(ApiError error) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {

    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        LogUtil.log("BDpush", "s = " + message + " s1 = " + customContentString);
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        LogUtil.log("BDpush", title
                + " " + description + " " + customContentString);
        try {
            // customContentString should be JSON carrying a cid; content that fails to parse or
            // has an empty cid falls through to the plain home launch below.
            PushReceiveInfo pi = new Gson().fromJson(customContentString, PushReceiveInfo.class);
            if (pi != null && !TextUtils.isEmpty(pi.cid)) {

                // Restarts home as the root of the task and opens the chat on top, so going back
                // from the chat leads to home.
                Intent optns[] = {Intent.makeRestartActivityTask(new ComponentName(context,
                        HomeActivity.class)), new Intent(context, ChatActivity.class)};
                optns[1].putExtra("channelid", pi.cid);
                context.startActivities(optns);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Used when there is no cid or parsing fails: home is started alone in a cleared task, and
        // NEW_TASK is required because a receiver's context is not an activity.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

}
