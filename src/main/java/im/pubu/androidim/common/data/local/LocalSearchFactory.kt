/*
 * Persists plain search strings, one per row, in the search column of the im_search table. The
 * base class's hooks delegate to the protected helpers. Those helpers read the search column and
 * write it with a bound argument. The id column is created but never written or read here.
 */
package im.pubu.androidim.common.data.local

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import im.pubu.androidim.common.data.AsyncLocalFactoryBase

class LocalSearchFactory(private val context: Context)
    : AsyncLocalFactoryBase<String>(context) {


    override fun mapCursor(cursor: Cursor): String {
        return readSearch(cursor)
    }

    override fun insertRow(database: SQLiteDatabase, o: String) {
        insert(database, o)
    }

    override fun updateRow(database: SQLiteDatabase, o: String, property: String, value: String) {
        update(database, o, property, value)
    }

    override val tableName: String get() {
        return "im_search"
    }

    protected fun readSearch(cursor: Cursor): String {
        return cursor.getString(cursor.getColumnIndex("search"))
    }

    protected fun insert(db: SQLiteDatabase, record: String) {
        db.execSQL("insert into im_search(search) values(?)",
                arrayOf(record)
        )
    }

    protected fun update(database: SQLiteDatabase?, record: String, property: String, value: String) {
        // Only search is set; property names the column for the where clause and value is bound,
        // so property "search" rewrites every row whose search equals value.
        val sql = String.format("update %s set search=? where %s=?", tableName, property)
        database?.execSQL(sql, arrayOf(record, value))
    }

    companion object {
        fun createTable(database: SQLiteDatabase?) {
            database?.execSQL("create table if not exists im_search(id varchar primary key, search varchar)")
        }
    }

}
