/* Stand-in for the support SDK's scope value injector, written from its callers in this copy. */
package com.zendesk.sdk.util;

import com.zendesk.sdk.network.impl.ApplicationScope;

import java.util.Locale;

public final class BaseInjector {

    private BaseInjector() {
    }

    public static Locale injectLocale(ApplicationScope scope) {
        return scope.getLocale();
    }

    public static String injectAppId(ApplicationScope scope) {
        return scope.getAppId();
    }
}
