package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a push message of the Xiaomi MiPush SDK, which no registry serves here: only the
 * extras the app reads, taken from the extras of the broadcast that carries it.
 */
public class MiPushMessage {
    private Map<String, String> extra = new HashMap<>();

    public MiPushMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            extra.put(key, String.valueOf(extras.get(key)));
        }
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
