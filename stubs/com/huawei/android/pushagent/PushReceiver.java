package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the receiver base class of the Huawei Push SDK, which no registry serves here. It
 * declares the callbacks the app overrides; the SDK's own dispatch of its broadcasts to them is
 * not part of it, so they are never called.
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * The notification events handed to onEvent.
     */
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
