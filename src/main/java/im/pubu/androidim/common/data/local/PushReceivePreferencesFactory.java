/*
 * Binds the shared preferences base to the pubuim_pushreceiver file, with no keys or accessors of
 * its own here.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;

public class PushReceivePreferencesFactory extends SharedPreferencesFactoryBase {

    public PushReceivePreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_pushreceiver";
    }
}
