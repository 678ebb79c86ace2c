/*
 * Base for SQLite-backed stores: each instance builds its own LocalOpenHelper over pubu_im.db.
 */
package im.pubu.androidim.common.data;

import android.content.Context;

public abstract class LocalFactoryBase<T> {
    protected LocalOpenHelper openHelper = null;

    public LocalFactoryBase(Context context) {
        openHelper = new LocalOpenHelper(context);
    }
}
