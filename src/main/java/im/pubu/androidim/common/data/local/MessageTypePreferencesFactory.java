/*
 * Binds the shared preferences base to the pubuim_messagetype file, with no keys or accessors of
 * its own here.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;

public class MessageTypePreferencesFactory extends SharedPreferencesFactoryBase {
    public MessageTypePreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "pubuim_messagetype";
    }
}
