/*
 * Base for one named SharedPreferences file: the subclass gives the name, the file is opened on
 * first use and then cached, and writes go through apply. With apply, later reads on the same
 * instance see the value at once, while the disk write finishes in the background.
 */
package im.pubu.androidim.common.data;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPreferencesFactoryBase {
    private Context context;
    private int mode;
    private SharedPreferences preferences;

    public SharedPreferencesFactoryBase(Context context) {
        this(context, Context.MODE_PRIVATE);
    }

    public SharedPreferencesFactoryBase(Context context, int mode) {
        // Keeps the application context, not the one passed in, since the factory may outlive an
        // activity.
        this.context = context.getApplicationContext();
        this.mode = mode;
    }

    public SharedPreferences getPreferences() {
        // getPreferencesName is called at first access, not in the constructor, where a subclass's
        // fields would not yet be set.
        if (preferences == null) {
            preferences = context.getSharedPreferences(getPreferencesName(), mode);
        }
        return preferences;
    }

    protected abstract String getPreferencesName();

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key gives "", not null, so an absent value and a stored empty string look the
     * same.
     */
    public String getString(String key) {
        return getPreferences().getString(key, "");
    }
}
