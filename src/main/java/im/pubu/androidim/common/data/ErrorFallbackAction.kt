/*
 * When queryAllAsync fails, prints the stack trace and hands the callback an empty list, so the
 * callback still receives a list.
 */
package im.pubu.androidim.common.data

import rx.functions.Action1

internal class ErrorFallbackAction<T>(private val callback: Action1<List<T>>) : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        onError(throwable)
    }

    fun onError(e: Throwable) {
        e.printStackTrace()
        callback.call(ArrayList())
    }
}
