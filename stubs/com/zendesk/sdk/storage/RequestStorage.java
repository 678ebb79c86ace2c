/* Stand-in for the support SDK's request store: the ids of the requests this user created here. */
package com.zendesk.sdk.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestStorage extends PrefsStorage {

    private static final String IDS_KEY = "request_ids";

    RequestStorage(Context context) {
        super(context, "zendesk-requests");
    }

    public List<String> getStoredRequestIds() {
        String ids = get(IDS_KEY);
        return ids == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    public void storeRequestId(String id) {
        List<String> ids = getStoredRequestIds();
        ids.add(id);
        put(IDS_KEY, android.text.TextUtils.join(",", ids));
    }
}
