/*
 * Stores messages for each session id as JSON in the "pubuim_offline_message" preferences store,
 * behind a static map keyed by the same session id. getMessages serves from the map and falls back
 * to parsing the stored string on a miss. saveMessages writes to the map first and then queues the
 * JSON write with apply. Every instance, including the lazily created singleton, works on this one
 * static map.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;
import im.pubu.androidim.common.data.model.Message;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineMessagePreferencesFactory extends SharedPreferencesFactoryBase {

    private static OfflineMessagePreferencesFactory instance;
    private static Map<String, List<Message>> cache = new HashMap<>();

    /**
     * Gives Gson the full List<Message> type so that deserialized elements are Message objects.
     */
    private static Type listType = new TypeToken<List<Message>>() {
    }.getType();

    public OfflineMessagePreferencesFactory(Context context) {
        super(context);
    }

    /**
     * The first call fixes the context for the shared instance; the context argument of any later
     * call has no effect.
     */
    public static OfflineMessagePreferencesFactory getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineMessagePreferencesFactory(context);
        }
        return instance;
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_offline_message";
    }

    /**
     * A missing key or an empty string yields null, which is left out of the cache, so the next
     * call reads preferences again.
     */
    public List<Message> getMessages(String sessionId) {
        List<Message> messages = cache.get(sessionId);
        if (messages == null) {
            String str = getPreferences().getString(sessionId, "");
            if (str.length() > 0) {
                Gson gson = new Gson();
                messages = gson.fromJson(str, listType);
                cache.put(sessionId, messages);
            }
        }
        return messages;
    }

    public void saveMessages(String sessionId, List<Message> messages) {
        // Caches the given list by reference, before the asynchronous write finishes.
        cache.put(sessionId, messages);
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();
        editor.putString(sessionId, gson.toJson(messages, listType));
        editor.apply();
    }

    /**
     * Blanks every stored key, then drops the cache.
     */
    public void clearAll() {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (String key : getPreferences().getAll().keySet()) {
            // Writes an empty string rather than removing the key; getMessages reads that the same
            // as no entry.
            editor.putString(key, "");
        }
        editor.apply();
        cache.clear();
    }
}
