package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the receiver base class of the Xiaomi MiPush SDK, which no registry serves here.
 * It hands a RECEIVE_MESSAGE broadcast to the callbacks the app overrides, built from the intent's
 * extras: one that names a "command" is a command result (onReceiveRegisterResult), any other is
 * a tapped notification (onNotificationMessageClicked).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.xiaomi.mipush.RECEIVE_MESSAGE".equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("command")) {
            onReceiveRegisterResult(context, new MiPushCommandMessage(extras));
        } else {
            onNotificationMessageClicked(context, new MiPushMessage(extras));
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
