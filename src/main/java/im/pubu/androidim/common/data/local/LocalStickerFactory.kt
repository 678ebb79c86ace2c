/*
 * Persists Sticker objects in the im_sticker table, mapping each field to its own column. The base
 * class's hooks delegate to the protected helpers here. Those helpers read a cursor row into a new
 * Sticker or write one with bound arguments. The meta object is stored as JSON text, serialised
 * with Gson on write and parsed back through StickerMetaTypeToken on read. createTable must have
 * run before any of these calls.
 */
package im.pubu.androidim.common.data.local

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.pubu.androidim.common.data.AsyncLocalFactoryBase
import im.pubu.androidim.common.data.model.FileInfo
import im.pubu.androidim.common.data.model.Sticker

class LocalStickerFactory(private val context: Context)
    : AsyncLocalFactoryBase<Sticker>(context) {

    override fun mapCursor(cursor: Cursor): Sticker {
        return readSticker(cursor)
    }

    override fun insertRow(database: SQLiteDatabase, o: Sticker) {
        insert(database, o)
    }

    override fun updateRow(database: SQLiteDatabase, o: Sticker, property: String, value: String) {
        update(database, o, property, value)
    }

    override val tableName: String get() {
        return "im_sticker"
    }

    protected fun readSticker(cursor: Cursor): Sticker {
        val sticker = Sticker()
        sticker.id = cursor.getString(cursor.getColumnIndex("id"))
        sticker.type = cursor.getString(cursor.getColumnIndex("type"))
        sticker.hash = cursor.getString(cursor.getColumnIndex("hash"))
        sticker.path = cursor.getString(cursor.getColumnIndex("path"))
        sticker.accountId = cursor.getString(cursor.getColumnIndex("accountId"))
        sticker.created = cursor.getLong(cursor.getColumnIndex("created"))
        // Gson needs the captured generic type to build a FileInfo.MetaEntity from the stored
        // text; a meta written as JSON null reads back as null.
        sticker.meta = Gson().fromJson(cursor.getString(cursor.getColumnIndex("meta")),
                StickerMetaTypeToken().type)
        return sticker
    }

    protected fun insert(db: SQLiteDatabase, record: Sticker) {
        db.execSQL("insert into im_sticker(id,type,hash,path,accountId,created, meta) values(?,?,?,?,?,?,?)",
                arrayOf(record.id, record.type, record.hash, record.path, record.accountId, record.created,
                        Gson().toJson(record.meta)
                ))
    }

    protected fun update(database: SQLiteDatabase?, record: Sticker, property: String, value: String) {
        // id is left unchanged and rows are matched on the column named by property; for example,
        // property "id" with value "s1" rewrites the other six columns of that sticker.
        val sql = String.format("update %s set type=?,hash=?,path=?,accountId=?,created=?,meta=? where %s=?", tableName, property)
        database?.execSQL(sql, arrayOf(
                record.type, record.hash, record.path, record.accountId, record.created,
                Gson().toJson(record.meta), value
        ))
    }

    /**
     * Subclassing TypeToken keeps the generic type available at runtime, which Gson needs for
     * fromJson.
     */
    private class StickerMetaTypeToken : TypeToken<FileInfo.MetaEntity>()

    companion object {
        fun createTable(database: SQLiteDatabase?) {
            database?.execSQL("create table if not exists im_sticker(id varchar primary key,type varchar,hash varchar,path varchar,accountId varchar,created long, meta text)")
        }
    }
}
