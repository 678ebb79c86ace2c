/*
 * Same wrapper shape as DataModel, except that data holds a List of T.
 */
package im.pubu.androidim.common.data.model;

import java.util.List;

public class ListDataModel<T> {

    public List<T> data;

    public int error;

    public List<T> getData() {
        return data;
    }
}
