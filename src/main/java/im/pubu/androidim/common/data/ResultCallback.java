/*
 * Receives a request's outcome: onSuccess with the parsed data, or onError with an ErrorResponse2.
 */
package im.pubu.androidim.common.data;

/**
 * 请求完成后的回调
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(ErrorResponse2 error);
}
