/*
 * Keeps a list of messages for each session id as a JSON string in the "pubuim_failed_message"
 * preferences store, with a static in-memory map in front of it. Reads check the map first and
 * parse the stored JSON only on a miss. Writes update the map and then persist in the background
 * through apply. The singleton and any instance built directly all share the same static map.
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

public class FailedMessagePreferencesFactory extends SharedPreferencesFactoryBase {

    private static FailedMessagePreferencesFactory instance;
    private static Map<String, List<Message>> cache = new HashMap<>();

    /**
     * Holds the generic List<Message> type, so Gson builds typed Message elements rather than
     * plain maps.
     */
    private static Type listType = new TypeToken<List<Message>>() {
    }.getType();

    public FailedMessagePreferencesFactory(Context context) {
        super(context);
    }

    /**
     * Creates one shared instance on first use with the first context given; later calls ignore
     * their context argument.
     */
    public static FailedMessagePreferencesFactory getInstance(Context context) {
        if (instance == null) {
            instance = new FailedMessagePreferencesFactory(context);
        }
        return instance;
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_failed_message";
    }

    /**
     * Returns null when the session has nothing stored, or only the empty string that clearAll
     * leaves, and a null result is not cached. A parsed list is cached, so later calls skip
     * parsing.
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
        // The map keeps the caller's own list object, so changes made to it later show in
        // getMessages before any new save.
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
            // getMessages treats an empty string as absent, so for readers blanking a key works
            // like removing it.
            editor.putString(key, "");
        }
        editor.apply();
        cache.clear();
    }
}
