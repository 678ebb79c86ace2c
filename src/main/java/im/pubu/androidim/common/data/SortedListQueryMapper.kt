/*
 * Like the unsorted list mapper, this turns each SqlBrite query emission into one list, read on
 * the io scheduler and delivered on the main thread, but ordered by a caller-supplied comparator.
 */
package im.pubu.androidim.common.data

import com.squareup.sqlbrite.SqlBrite
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.functions.Func2
import rx.schedulers.Schedulers

internal class SortedListQueryMapper<T>(val source: AsyncLocalFactoryBase<T>, val comparator: Func2<T, T, Int>) : Func1<SqlBrite.Query, Observable<List<T>>> {
    override fun call(query: SqlBrite.Query): Observable<List<T>> {
        // The comparator goes to the row mapper and to toSortedList, which sorts the gathered rows
        // only after the last row arrives.
        return query.asRows(SortedCursorMapper<T>(SortedListMapper<T>(source, comparator)))
                .onBackpressureBuffer().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).toSortedList(comparator)
    }
}
