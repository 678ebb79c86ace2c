/*
 * Supplies the preferences file name "pubuim_config" to the shared base class, which opens and
 * reads that store.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;

public class ConfigPreferencesFactory extends SharedPreferencesFactoryBase {

    public ConfigPreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_config";
    }
}
