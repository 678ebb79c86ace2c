/*
 * Persists Message.VoiceEntity records, reduced to id and channelId, in the im_playedvoice table.
 * The base class's mapCursor, insertRow and updateRow hooks each delegate to a protected helper
 * here. Those helpers read a cursor row into a new entity or write one using bound arguments.
 * createTable must run before any read or write, and repeating it does nothing because of "if not
 * exists".
 */
package im.pubu.androidim.common.data.local

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import im.pubu.androidim.common.data.AsyncLocalFactoryBase
import im.pubu.androidim.common.data.model.Message

class LocalPlayedVoiceFactory(private val context: Context)
    : AsyncLocalFactoryBase<Message.VoiceEntity>(context) {


    override fun mapCursor(cursor: Cursor): Message.VoiceEntity {
        return readEntity(cursor)
    }

    override fun insertRow(database: SQLiteDatabase, o: Message.VoiceEntity) {
        insert(database, o)
    }

    override fun updateRow(database: SQLiteDatabase, o: Message.VoiceEntity, property: String, value: String) {
        update(database, o, property, value)
    }

    override val tableName: String get() {
        return "im_playedvoice"
    }

    protected fun readEntity(cursor: Cursor): Message.VoiceEntity {
        val entity = Message.VoiceEntity()
        entity.id = cursor.getString(cursor.getColumnIndex("id"))
        entity.channelId = cursor.getString(cursor.getColumnIndex("channelId"))
        return entity
    }

    protected fun insert(db: SQLiteDatabase, record: Message.VoiceEntity) {
        db.execSQL("insert into im_playedvoice(id,channelId) values(?,?)",
                arrayOf(record.id, record.channelId)
        )
    }

    protected fun update(database: SQLiteDatabase?, record: Message.VoiceEntity, property: String, value: String) {
        // property is formatted into the SQL as the column to match, while value is bound; for
        // example, property "id" gives "update im_playedvoice set id=?,channelId=? where id=?".
        val sql = String.format("update %s set id=?,channelId=? where %s=?", tableName, property)
        database?.execSQL(sql, arrayOf(record.id, record.channelId, value))
    }

    companion object {
        fun createTable(database: SQLiteDatabase?) {
            // id is the primary key, so an insert with an id that is already stored fails on that
            // constraint.
            database?.execSQL("create table if not exists im_playedvoice(id varchar primary key,channelId varchar)")
        }
    }
}
