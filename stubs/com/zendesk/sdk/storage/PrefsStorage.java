/* Stand-in base of the support SDK's stores: SharedPreferences with Gson for objects; no context (the stub scope) stores nothing. */
package com.zendesk.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

class PrefsStorage implements SdkStorage.UserStorage {

    static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    PrefsStorage(Context context, String name) {
        prefs = context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    String get(String key) {
        return prefs == null ? null : prefs.getString(key, null);
    }

    <T> T get(String key, Class<T> type) {
        String json = get(key);
        return json == null ? null : GSON.fromJson(json, type);
    }

    void put(String key, Object value) {
        if (prefs != null) {
            prefs.edit().putString(key, value == null || value instanceof String ? (String) value : GSON.toJson(value)).apply();
        }
    }

    @Override
    public void clearUserData() {
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
