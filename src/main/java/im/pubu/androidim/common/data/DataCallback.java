/*
 * Receives a request's outcome on the main thread; onError may get null when no error body was
 * parsed.
 */
package im.pubu.androidim.common.data;

public abstract class DataCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(ApiError apiError);
}
