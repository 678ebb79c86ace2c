/*
 * Supplies a per-installation device id: a random UUID generated on the first request, stored in
 * the pubuim_deviceid preferences, and returned unchanged on later calls.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;

import java.util.UUID;

public class DeviceIdPreferencesFactory extends SharedPreferencesFactoryBase {

    private final static String key_random_uuid = "random_uuid";

    public DeviceIdPreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_deviceid";
    }

    public String getDeviceId() {
        SharedPreferences preference = this.getPreferences();
        String value  = preference.getString(key_random_uuid, "");
        // A missing or empty value means there is no id yet. The new UUID is returned at once,
        // while apply() writes it in the background.
        if(value.length() == 0) {
            SharedPreferences.Editor editor = preference.edit();
            value = UUID.randomUUID().toString();
            editor.putString(key_random_uuid, value);
            editor.apply();
        }
        return value;
    }
}
