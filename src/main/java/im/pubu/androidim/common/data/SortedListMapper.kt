/*
 * Works like ListMapper, but collects the rows with toSortedList and the caller's comparator. For
 * example, a comparator returning a minus b for numeric keys delivers smaller keys first.
 */
package im.pubu.androidim.common.data

import com.squareup.sqlbrite.SqlBrite
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.functions.Func2
import rx.schedulers.Schedulers

internal class SortedListMapper<T>(internal val factory: AsyncLocalFactoryBase<T>, private val comparator: Func2<T, T, Int>) : Func1<SqlBrite.Query, Observable<List<T>>> {
    override fun call(query: SqlBrite.Query): Observable<List<T>> {
        return query.asRows(SortedCursorMapper<T>(this)).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toSortedList(comparator)
    }
}
