/*
 * Handles callbacks from the Huawei push agent: registers the device token with the server,
 * releases the registration of an earlier site when the logged-in site changes, and opens the app
 * when a notification or its button is tapped. The static boundToken is shared by every instance
 * and holds the site name whose registration last succeeded. onToken sets it asynchronously on
 * success, and unbindToken clears it only if it is unchanged. The token is saved in push
 * preferences and set to null on unbind.
 */
package im.pubu.androidim.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.android.pushagent.PushReceiver;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.HomeActivity;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.common.prefs.LogUtil;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.api.PushRegistrationService;
import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.PushReceivePreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.PushCheckInfo;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

public class HwPushReceiver extends PushReceiver {
    /**
     * Holds a site name, not the token; null means nothing is registered in this process.
     */
    private static String boundToken = null;

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        String siteName = LoginPreferencesFactory.getInstance(AppContext.context)
                .getSiteName();

        PushRegistrationService service = new PushRegistrationService();
        // Another team is still bound; release it before binding the current one
        if (!TextUtils.isEmpty(boundToken)) {
            if (!boundToken.equals(siteName))
                unbindToken();
        }

        PushReceivePreferencesFactory factory = new PushReceivePreferencesFactory(context);

        factory.putString("deviceToken", token);

        // The success payload is ignored; handleResult only records siteName as bound.
        service.registerPush(2, token, null, null, new RetrofitCallback<DataModel<PushCheckInfo>>() {
            @Override
            public void onSuccess(DataModel<PushCheckInfo> result) {
                handleResult(null);
            }

            public void handleResult(Void result) {
                // Not set on error, so a failed registration leaves the previous value, and the
                // next token repeats the comparison with the logged-in site.
                boundToken = siteName;
                LogUtil.log("HWpush", "bind " + boundToken);
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        LogUtil.log("HWpush", String.format("token=%s", token));
    }

    /**
     * Releases the site recorded in boundToken through that site's user service and clears the
     * stored token immediately. It does nothing when no site is recorded, and any exception is
     * only printed.
     */
    private void unbindToken() {
        try {
            if (!TextUtils.isEmpty(boundToken)) {
                final String unboundSite = boundToken;
                UserService2 service = new UserService2(unboundSite);
                PushReceivePreferencesFactory factory = new PushReceivePreferencesFactory(AppContext.context);
                factory.putString("deviceToken", null);

                service.unbindPush(new RetrofitCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        handleResult(result);
                    }

                    public void handleResult(Void result) {
                        LogUtil.log("HWpush", "unbind " + unboundSite);
                        // Skips the clear if a newer registration replaced boundToken while the
                        // request was pending.
                        if (unboundSite.equals(boundToken))
                            boundToken = null;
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
    public void onPushMsg(Context context, byte[] msg, String bundle) {
        try {
            // The payload is decoded as UTF-8 only to log it; the base class then receives the raw
            // bytes.
            String content = new String(msg, "UTF-8");
            LogUtil.log("HWpush", "msg: " + content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Events other than these two are ignored.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            try {
                // pushMsg should be a JSON array of objects; a missing extra or malformed content
                // throws, is caught, and leads to the home launch below.
                String msg = extras.getString("pushMsg");
                JsonParser jp = new JsonParser();
                JsonArray jsonArray = (JsonArray) jp.parse(msg);
                Iterator<JsonElement> itor = jsonArray.iterator();
                String cid = null;
                // Takes the first cid found and reads no further elements. Example:
                // [{"a":1},{"cid":"c9"}] yields c9.
                while (itor.hasNext()) {
                    JsonObject obj = (JsonObject) itor.next();
                    JsonElement cidEle = obj.get("cid");
                    if (cidEle != null) {
                        cid = cidEle.getAsString();
                        break;
                    }
                }
                // If no element has a cid, only home opens, below.
                if (!TextUtils.isEmpty(cid)) {
                    // Restarts home as the root of the task, then opens the chat for that channel
                    // on top of it.
                    Intent optns[] = {Intent.makeRestartActivityTask(new ComponentName(context,
                            HomeActivity.class)), new Intent(context, ChatActivity.class)};
                    optns[1].putExtra("channelid", cid);
                    context.startActivities(optns);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
            // removes existing screens so home is the only one.
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
