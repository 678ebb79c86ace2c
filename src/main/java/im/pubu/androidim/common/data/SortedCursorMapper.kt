/*
 * Converts one cursor row into a T through the factory of the SortedListMapper that created it,
 * for sorted queries.
 */
package im.pubu.androidim.common.data

import android.database.Cursor
import rx.functions.Func1

internal class SortedCursorMapper<T>(private val mapper: im.pubu.androidim.common.data.SortedListMapper<T>) : Func1<Cursor, T> {

    override fun call(cursor: Cursor): T {
        return mapRow(cursor)
    }

    fun mapRow(cursor: Cursor): T {
        return mapper.factory.mapCursor(cursor)
    }
}
