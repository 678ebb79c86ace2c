/*
 * Converts one cursor row into a T by delegating to the factory held by the ListMapper that
 * created it.
 */
package im.pubu.androidim.common.data

import android.database.Cursor
import rx.functions.Func1

internal class CursorMapper<T>(private val mapper: im.pubu.androidim.common.data.ListMapper<T>) : Func1<Cursor, T> {

    override fun call(cursor: Cursor): T {
        return mapRow(cursor)
    }

    fun mapRow(cursor: Cursor): T {
        return mapper.factory.mapCursor(cursor)
    }
}
