/* Stand-in for the support SDK's locale helper, written from its callers in this copy. */
package com.zendesk.util;

import java.util.Locale;

public final class LocaleUtil {

    private LocaleUtil() {
    }

    public static String toLanguageTag(Locale locale) {
        return locale == null ? null : locale.toLanguageTag();
    }
}
