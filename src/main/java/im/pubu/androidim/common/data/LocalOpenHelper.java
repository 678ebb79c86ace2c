/*
 * Opens the app's SQLite database, pubu_im.db, at schema version 3. A new install creates all five
 * tables, an upgrade adds columns step by step depending on the old version, and a downgrade drops
 * the user and channel tables before running onCreate again.
 */
package im.pubu.androidim.common.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LocalPlayedVoiceFactory;
import im.pubu.androidim.common.data.local.LocalSearchFactory;
import im.pubu.androidim.common.data.local.LocalStickerFactory;
import im.pubu.androidim.common.data.local.LocalUserFactory;

public class LocalOpenHelper extends SQLiteOpenHelper {
    public LocalOpenHelper(Context context) {
        // The application context keeps the helper from holding a shorter-lived context; raising
        // the version 3 here is what makes onUpgrade run.
        super(context.getApplicationContext(), "pubu_im.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        LocalUserFactory.schema.createTable(sqLiteDatabase);
        LocalChannelFactory.schema.createTable(sqLiteDatabase);
        LocalPlayedVoiceFactory.Companion.createTable(sqLiteDatabase);
        LocalSearchFactory.Companion.createTable(sqLiteDatabase);
        LocalStickerFactory.Companion.createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Steps add up: from version 1 both blocks run, from version 2 only the second.
        if (oldVersion == 1) {
            LocalChannelFactory.schema.addTopsIdsColumn(sqLiteDatabase);
        }
        // Uses <= so a database that starts at version 1 also gets these columns after the first
        // step.
        if (oldVersion <= 2) {
            LocalUserFactory.schema.addNoDisturbAndSettingColumns(sqLiteDatabase);
        }
    }

    /**
     * Only im_user and im_channel are dropped before onCreate runs; the other three tables are not
     * dropped first.
     */
    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        AsyncLocalFactoryBase.Companion.dropTable(sqLiteDatabase, "im_user");
        AsyncLocalFactoryBase.Companion.dropTable(sqLiteDatabase, "im_channel");
        onCreate(sqLiteDatabase);
    }
}
