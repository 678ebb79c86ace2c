/* Stand-in for the support SDK's string helpers, written from its callers in this copy. */
package com.zendesk.util;

import java.util.List;

public final class StringUtils {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private StringUtils() {
    }

    public static boolean hasLength(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isEmpty(String text) {
        return !hasLength(text);
    }

    /** Joins the non-empty values with commas; null or no values give null. */
    public static String toCsvString(String... values) {
        if (values == null) {
            return null;
        }
        StringBuilder csv = new StringBuilder();
        for (String value : values) {
            if (hasLength(value)) {
                csv.append(csv.length() > 0 ? "," : "").append(value);
            }
        }
        return csv.length() > 0 ? csv.toString() : null;
    }

    public static String toCsvString(List<String> values) {
        return values == null ? null : toCsvString(values.toArray(new String[0]));
    }
}
