/*
 * Error handler for queryAllSorted: prints the throwable and passes an empty list to the callback
 * in place of results.
 */
package im.pubu.androidim.common.data

import rx.functions.Action1

internal class SortedErrorFallbackAction<T>(private val callback: Action1<List<T>>) : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        onError(throwable)
    }

    fun onError(e: Throwable) {
        e.printStackTrace()
        callback.call(ArrayList())
    }
}
