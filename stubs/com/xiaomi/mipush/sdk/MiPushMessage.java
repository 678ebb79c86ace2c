package com.xiaomi.mipush.sdk;

import java.util.Map;

/**
 * Stand-in for a push message of the Xiaomi MiPush SDK, which no registry serves here: only the
 * extras the app reads.
 */
public class MiPushMessage {
    private Map<String, String> extra;

    public Map<String, String> getExtra() {
        return extra;
    }
}
