/*
 * Reads members of a Gson JsonObject and returns a default, not an exception, when the member is
 * absent or JSON null: null for strings, 0 for numbers, false for booleans. A value that is
 * present but of the wrong kind still goes to Gson's getAs conversion, which can throw.
 */
package im.pubu.androidim.common.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonUtils {
    public static String getString(JsonObject jsonObject, String memberName) {
        JsonElement jsonElement = jsonObject.get(memberName);
        if (jsonElement != null && !jsonElement.isJsonNull()) {
            return jsonElement.getAsString();
        } else {
            return null;
        }
    }

    /**
     * Returns a boxed Long, yet a missing member gives 0L, never null.
     */
    public static Long getLong(JsonObject jsonObject, String memberName) {
        JsonElement jsonElement = jsonObject.get(memberName);
        if (jsonElement != null && !jsonElement.isJsonNull()) {
            return jsonElement.getAsLong();
        } else {
            return 0L;
        }
    }

    public static int getInt(JsonObject jsonObject, String memberName) {
        JsonElement jsonElement = jsonObject.get(memberName);
        if (jsonElement != null && !jsonElement.isJsonNull()) {
            return jsonElement.getAsInt();
        } else {
            return 0;
        }
    }

    public static boolean getBoolean(JsonObject jsonObject, String memberName) {
        JsonElement jsonElement = jsonObject.get(memberName);
        if (jsonElement != null && !jsonElement.isJsonNull()) {
            return jsonElement.getAsBoolean();
        } else {
            return false;
        }
    }
}
