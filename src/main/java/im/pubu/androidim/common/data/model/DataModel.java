/*
 * Generic reply wrapper holding one payload of type T and an integer error code.
 */
package im.pubu.androidim.common.data.model;

public class DataModel<T> {

    public T data;

    public int error;

    public T getData() {
        return data;
    }
}
