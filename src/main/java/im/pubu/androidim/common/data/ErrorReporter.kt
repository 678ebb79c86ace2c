/*
 * Logs a failure's stack trace and reports it onward by calling the wrapped callback with null.
 */
package im.pubu.androidim.common.data

import rx.functions.Action1

internal class ErrorReporter<T>(private val onError: Action1<T>) : Action1<Throwable> {

    override fun call(throwable: Throwable?) {
        (throwable as Throwable).printStackTrace()
        onError.call(null)
    }

}
