/*
 * Maps Channel objects to rows of the im_channel SQLite table and back, for the asynchronous base
 * class it extends. The companion creates the table or adds the topsIds column to an older copy.
 * mapCursor turns a query row into a Channel, and insertRow and updateRow write one. The list
 * fields and uMeta are stored as Gson JSON text and the flags as integers, so the column lists in
 * all three row methods must stay in step with the schema and with each other.
 */
package im.pubu.androidim.common.data.local

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.pubu.androidim.common.data.AsyncLocalFactoryBase
import im.pubu.androidim.common.data.model.Channel

internal class LocalChannelFactory(context: Context) : AsyncLocalFactoryBase<Channel>(context) {
    private var appContext: Context = context

    /**
     * Also fills the table-name slot of the update statement built in updateRow.
     */
    override val tableName: String get() {
        return "im_channel"
    }

    companion object schema {
        /**
         * Holds the full current schema. Because of "if not exists", calling it again does
         * nothing, and a null database skips the call entirely.
         */
        fun createTable(database: SQLiteDatabase?) {
            val create_sql = "create table if not exists im_channel(" +
                    "id varchar primary key,type varchar,title varchar,description varchar,topicId varchar,setting text," +
                    "visibility int,archived integer DEFAULT 0,usersIds text,topsIds text,teamId varchar,creatorId varchar,readonly integer DEFAULT 0,updated long,created long,uMeta text,uHasUnread integer DEFAULT 0,uUnreadCount int,uFav integer DEFAULT 0)"
            database?.execSQL(create_sql)
        }

        /**
         * Migrates tables created before topsIds existed. SQLite rejects ADD COLUMN for a column
         * that is already present, so run this only on such older tables.
         */
        fun addTopsIdsColumn(database: SQLiteDatabase?) {
            database?.execSQL("ALTER TABLE im_channel ADD COLUMN topsIds text")
        }
    }

    override fun mapCursor(cursor: Cursor): Channel {
        val channel = Channel()

        channel.id = cursor.getString(cursor.getColumnIndex("id"))
        channel.type = cursor.getString(cursor.getColumnIndex("type"))
        channel.title = cursor.getString(cursor.getColumnIndex("title"))
        channel.description = cursor.getString(cursor.getColumnIndex("description"))
        channel.topicId = cursor.getString(cursor.getColumnIndex("topicId"))
        channel.visibility = cursor.getInt(cursor.getColumnIndex("visibility"))
        // Flags are stored as 0/1 integers, so any positive value reads as true.
        channel.archived = cursor.getInt(cursor.getColumnIndex("archived")) > 0

        // The column holds a JSON array written by Gson in insertRow or updateRow, such as
        // ["a","b"]. The anonymous TypeToken keeps the List<String> element type at runtime, and a
        // NULL column gives null.
        channel.usersIds = Gson().fromJson<List<String>>(cursor.getString(cursor.getColumnIndex("usersIds")), object : TypeToken<List<String>>() {

        }.getType())

        channel.topsIds = Gson().fromJson<List<String>>(cursor.getString(cursor.getColumnIndex("topsIds")), object : TypeToken<List<String>>() {

        }.getType())

        channel.teamId = cursor.getString(cursor.getColumnIndex("teamId"))
        channel.creatorId = cursor.getString(cursor.getColumnIndex("creatorId"))
        channel.readonly = cursor.getInt(cursor.getColumnIndex("readonly")) > 0
        channel.updated = cursor.getLong(cursor.getColumnIndex("updated"))
        channel.created = cursor.getLong(cursor.getColumnIndex("created"))

        // uMeta is stored as a JSON object and rebuilt through the same TypeToken pattern.
        val uMeta = Gson().fromJson<Channel.UMetaEntity>(cursor.getString(cursor.getColumnIndex("uMeta")), object : TypeToken<Channel.UMetaEntity>() {

        }.getType())

        channel.uMeta = uMeta
        channel.uHasUnread = cursor.getInt(cursor.getColumnIndex("uHasUnread")) > 0
        channel.uUnreadCount = cursor.getInt(cursor.getColumnIndex("uUnreadCount"))
        channel.uFav = cursor.getInt(cursor.getColumnIndex("uFav")) > 0

        return channel
    }

    override fun insertRow(db: SQLiteDatabase, record: Channel) {
        val sql = "insert into im_channel(id,type,title,description,topicId,visibility,archived,usersIds,topsIds,teamId,creatorId," + "readonly,updated,created,uMeta,uHasUnread,uUnreadCount,uFav) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Bind arguments must follow the column list order exactly. Boolean fields bind as 1 or 0,
        // matching the > 0 reads in mapCursor. id is the primary key, so inserting an id that
        // already exists fails.
        db.execSQL(sql, arrayOf(record.id, record.type, record.title, record.description, record.topicId, record.visibility, record.archived, Gson().toJson(record.usersIds), Gson().toJson(record.topsIds), record.teamId, record.creatorId, record.readonly, record.updated, record.created, Gson().toJson(record.uMeta), record.uHasUnread, record.uUnreadCount, record.uFav))
    }

    override fun updateRow(database: SQLiteDatabase, record: Channel, property: String, value: String) {
        // property is spliced in as the WHERE column name, and value is bound later as its
        // parameter. For example, property "id" with value "c1" gives "where id=?" bound to "c1".
        // id is not in the SET list, so the matched row keeps its key.
        val sql = String.format("update %s set type=?,title=?,description=?,topicId=?,visibility=?,archived=?,usersIds=?,topsIds=?,teamId=?,creatorId=?," + "readonly=?,updated=?,created=?,uMeta=?,uHasUnread=?,uUnreadCount=?,uFav=? where %s=?", tableName, property)
        // The final bind argument fills the WHERE placeholder. If no row matches, the statement
        // changes nothing.
        database?.execSQL(sql, arrayOf<Any>(record.type, record.title, record.description, record.topicId, record.visibility, record.archived, Gson().toJson(record.usersIds), Gson().toJson(record.topsIds), record.teamId, record.creatorId, record.readonly, record.updated, record.created, Gson().toJson(record.uMeta), record.uHasUnread, record.uUnreadCount, record.uFav, value))
    }
}
