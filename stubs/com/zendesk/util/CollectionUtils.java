/* Stand-in for the support SDK's collection helpers, written from its callers in this copy. */
package com.zendesk.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public static <T> List<T> ensureEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
