package im.pubu.androidim.common.data

import com.squareup.sqlbrite.SqlBrite
import rx.functions.Action1

/**
 * Maps every row of the query's cursor and appends it to the given list.
 */
internal class CursorCollector<T>(private val factory: AsyncLocalFactoryBase<T>, private val results: MutableList<T>) : Action1<SqlBrite.Query> {
    override fun call(query: SqlBrite.Query) {
        val cursor = query.run()!!
        try {
            while (cursor.moveToNext()) {
                results.add(factory.mapCursor(cursor))
            }
        } finally {
            // The cursor is closed even when mapCursor throws partway through the rows.
            cursor.close()
        }
    }
}
