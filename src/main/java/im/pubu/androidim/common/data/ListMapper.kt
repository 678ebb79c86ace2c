/*
 * Turns one SqlBrite query into an observable of a single list holding all its rows. Each row is
 * mapped by CursorMapper, which reaches the factory through this mapper.
 */
package im.pubu.androidim.common.data

import com.squareup.sqlbrite.SqlBrite
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class ListMapper<T>(internal val factory: AsyncLocalFactoryBase<T>) : Func1<SqlBrite.Query, Observable<List<T>>> {
    override fun call(query: SqlBrite.Query): Observable<List<T>> {
        return query.asRows(CursorMapper<T>(this)).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toList()
    }
}
