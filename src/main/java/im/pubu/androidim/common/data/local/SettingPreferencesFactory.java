/*
 * Binds the shared preferences base to the pubuim_settinginfo file, with no keys or accessors of
 * its own here.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;

public class SettingPreferencesFactory extends SharedPreferencesFactoryBase {

    public SettingPreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_settinginfo";
    }
}
