package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the receiver base class of the Baidu Cloud Push SDK, which no registry serves
 * here. It hands each broadcast to the callback the app overrides, with the arguments taken from
 * the intent's extras of the same names: MESSAGE to onMessage (message, customContent), RECEIVE
 * to onBind (the registration result: errorCode, appid, userId, channelId, requestId) and
 * notification.CLICK to onNotificationClicked (title, description, customContent).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContent"));
        } else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
            onBind(context, intent.getIntExtra("errorCode", 0), intent.getStringExtra("appid"), intent.getStringExtra("userId"),
                    intent.getStringExtra("channelId"), intent.getStringExtra("requestId"));
        } else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("customContent"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);
}
