/*
 * Stores records of type T in one SQLite table. Subclasses supply the table name, how a cursor row
 * becomes a T, and how a T is inserted or updated, while this class builds the SQL and manages
 * connections. Every operation opens its own database or SqlBrite wrapper from the shared helper
 * and closes it in a finally block. Exceptions are printed rather than thrown, so callers get
 * null, an empty list or no change instead. Lists are read either synchronously or through
 * callbacks that pass each SqlBrite query to ListMapper or SortedListMapper.
 */
package im.pubu.androidim.common.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.squareup.sqlbrite.BriteDatabase
import com.squareup.sqlbrite.SqlBrite
import im.pubu.androidim.common.app.LogUtils
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import rx.schedulers.Schedulers

abstract class AsyncLocalFactoryBase<T>(context: Context) {

    /**
     * A single helper shared by every operation; each method asks it for a fresh database and
     * closes that database itself.
     */
    private val dbHelper: LocalOpenHelper = LocalOpenHelper(context)

    /**
     * Internal rather than protected so that the package's cursor mappers and collector can turn
     * the current row into a T.
     */
    internal abstract fun mapCursor(cursor: Cursor): T

    protected abstract val tableName: String
    protected abstract fun insertRow(database: SQLiteDatabase, record: T)
    /**
     * The subclass decides how property and value are written for the given record.
     */
    protected abstract fun updateRow(database: SQLiteDatabase, record: T, property: String, value: String)

    /**
     * When this is null or empty, queries leave out the order clause; for example, orderBy "time"
     * with the default direction builds "select * from <table> order by time desc".
     */
    open val orderBy: String?
        get() = null

    open val orderDirection: String
        get() = "desc"

    /**
     * Returns the first row whose property column equals value, which is bound as a query
     * argument. Returns null when no row matches or when any step throws.
     */
    fun findBy(property: String, value: String): T? {

        var record: T? = null
        var database: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            database = dbHelper.getReadableDatabase()
            val sql = String.format("select * from %s where %s=?", tableName, property)
            cursor = database?.rawQuery(sql, arrayOf(value))
            if (cursor?.moveToFirst()!!) {
                record = mapCursor(cursor!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
            database?.close()
        }
        return record
    }

    fun queryAll(): List<T> {
        val results = ArrayList<T>()
        // With the immediate scheduler, the query emission is handled on the calling thread, so
        // CursorCollector has filled results by the time this method returns them.
        val briteDb: BriteDatabase = SqlBrite.create().wrapDatabaseHelper(dbHelper, Schedulers.immediate())
        try {
            var sql = ""
            if (!TextUtils.isEmpty(orderBy)) {
                sql = String.format("select * from %s order by %s %s", tableName, orderBy, orderDirection)
            } else {
                sql = String.format("select * from %s", tableName)
            }
            briteDb.createQuery(tableName, sql).onBackpressureBuffer().subscribe(CursorCollector<T>(this, results))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            briteDb.close()
        }
        return results
    }

    fun queryAllAsync(callback: Action1<List<T>>) {
        val briteDb: BriteDatabase = SqlBrite.create().wrapDatabaseHelper(dbHelper, Schedulers.immediate())
        try {
            var sql = ""
            if (!TextUtils.isEmpty(orderBy)) {
                sql = String.format("select * from %s order by %s %s", tableName, orderBy, orderDirection)
            } else {
                sql = String.format("select * from %s", tableName)
            }
            // The query runs on the io scheduler and results arrive on the main thread. ListMapper
            // turns each emitted query into a list, and on any error the callback receives an
            // empty list instead.
            briteDb.createQuery(tableName, sql)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ListMapper<T>(this))
                .subscribe(callback, ErrorFallbackAction<T>(callback))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            briteDb.close()
        }
    }

    /**
     * Works like queryAllAsync, but the rows are sorted with sort before the callback. This sort
     * is applied after the SQL order clause, so it decides the final order.
     */
    fun queryAllSorted(callback: Action1<List<T>>, sort: Func2<T, T, Int>) {
        val briteDb: BriteDatabase = SqlBrite.create().wrapDatabaseHelper(dbHelper, Schedulers.immediate())
        try {
            var sql = ""
            if (!TextUtils.isEmpty(orderBy)) {
                sql = String.format("select * from %s order by %s %s", tableName, orderBy, orderDirection)
            } else {
                sql = String.format("select * from %s", tableName)
            }
            briteDb.createQuery(tableName, sql)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(SortedListMapper<T>(this, sort))
                .subscribe(callback, SortedErrorFallbackAction<T>(callback))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            briteDb.close()
        }
    }

    fun insert(o: T) {
        var database: SQLiteDatabase? = null
        try {
            database = dbHelper.getWritableDatabase()
            insertRow(database, o)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database?.close()
        }
    }

    /**
     * Inserts all records in one transaction. The transaction is marked successful only after the
     * last row, so if any insertRow throws, endTransaction rolls back every row from this call. An
     * empty list commits nothing.
     */
    fun insertAll(records: List<T>) {
        var database: SQLiteDatabase? = null
        try {
            database = dbHelper.getWritableDatabase()
            database?.beginTransaction()
            for (o in records) {
                insertRow(database, o)
            }
            database?.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database?.endTransaction()
            database?.close()
        }
    }

    fun deleteBy(property: String, value: String) {
        var database: SQLiteDatabase? = null
        try {
            database = dbHelper.getWritableDatabase()
            val sql = String.format("delete from %s where %s=?", tableName, property)
            database?.execSQL(sql, arrayOf(value))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database?.close()
        }
    }

    /**
     * Removes every row but keeps the table; dropTable removes the table itself.
     */
    fun deleteAll() {
        var database: SQLiteDatabase? = null
        try {
            database = dbHelper.getWritableDatabase()
            if (database != null) {
                val sql = String.format("delete from %s", tableName)
                database.execSQL(sql)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database?.close()
        }
    }

    fun update(o: T, property: String, value: String) {
        var database: SQLiteDatabase? = null
        try {
            database = dbHelper.getWritableDatabase()
            updateRow(database, o, property, value)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database?.close()
        }
    }

    companion object {
        /**
         * Works on the database passed in rather than on the helper, and only logs a failure
         * instead of throwing. IF EXISTS makes a missing table a no-op.
         */
        fun dropTable(db: SQLiteDatabase, tableName: String) {
            try {
                val sql = String.format("DROP TABLE IF EXISTS %s", tableName)
                db.execSQL(sql)
            } catch (e: Exception) {
                LogUtils.error("LocalFactoryBase", "drop table:" + tableName + "error.")
            }
        }
    }
}
