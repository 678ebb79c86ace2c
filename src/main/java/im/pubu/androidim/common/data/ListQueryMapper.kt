/*
 * Turns each SqlBrite query emission into an observable of one list of mapped rows, read on the io
 * scheduler and delivered on the Android main thread.
 */
package im.pubu.androidim.common.data

import com.squareup.sqlbrite.SqlBrite
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class ListQueryMapper<T>(val source: AsyncLocalFactoryBase<T>) : Func1<SqlBrite.Query, Observable<List<T>>> {
    override fun call(query: SqlBrite.Query): Observable<List<T>> {
        // Rows are buffered rather than dropped when the main thread lags, and toList emits only
        // after asRows completes, so a query with no rows yields an empty list.
        return query.asRows(CursorMapper<T>(ListMapper<T>(source)))
                .onBackpressureBuffer().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).toList()
    }
}
