/*
 * Remembers the most recent Message for each channel. Each one is stored as JSON under its channel
 * id in pubuim_latest_message and mirrored in a static HashMap. getMessage fills the map lazily
 * from disk, putMessage writes to both, and clearMessages blanks both.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;
import im.pubu.androidim.common.data.model.Message;

import java.util.HashMap;
import java.util.Map;

public class LatestMessagePreferencesFactory extends SharedPreferencesFactoryBase {

    private static LatestMessagePreferencesFactory instance;
    private static Map<String, Message> latestMessages = new HashMap<>();

    public static LatestMessagePreferencesFactory getInstance(Context context) {
        if (instance == null) {
            instance = new LatestMessagePreferencesFactory(context);
        }
        return instance;
    }

    private LatestMessagePreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_latest_message";
    }

    public Message getMessage(String channelId) {
        Message message = latestMessages.get(channelId);
        // Only non-empty stored JSON is parsed and cached. A missing or blanked entry returns null
        // and is looked up on disk again on the next call.
        if (message == null) {
            String json = this.getPreferences().getString(channelId, "");
            if (json.length() > 0) {
                Gson gson = new Gson();
                message = gson.fromJson(json, Message.class);
                latestMessages.put(channelId, message);
            }
        }

        return message;
    }

    public void putMessage(String channelId, Message message) {
        latestMessages.put(channelId, message);
        SharedPreferences.Editor editor = this.getPreferences().edit();
        Gson gson = new Gson();
        editor.putString(channelId, gson.toJson(message));
        editor.apply();
    }

    public void clearMessages() {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        // Only channel ids currently held in the map are blanked on disk. They are written as
        // empty strings, which getMessage treats as absent.
        for (String key: latestMessages.keySet()) {
            editor.putString(key, "");
        }
        editor.apply();
        latestMessages.clear();
    }
}
