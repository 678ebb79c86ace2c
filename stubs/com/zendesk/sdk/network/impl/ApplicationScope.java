/* Stand-in for the support SDK's configuration scope (context, host, ids, options), written from its callers in this copy. */
package com.zendesk.sdk.network.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.SdkOptions;

import java.util.List;
import java.util.Locale;

public class ApplicationScope {

    private Context context;
    private String url;
    private String appId;
    private String oauthClientId;
    private String userAgentHeader;
    private List<CustomField> customFields;
    private Long ticketFormId;
    private Locale locale = Locale.getDefault();
    private boolean coppaEnabled;
    private SdkOptions sdkOptions = new DefaultSdkOptions();

    public ApplicationScopeBuilder newBuilder() {
        ApplicationScopeBuilder builder = new ApplicationScopeBuilder(context, url, appId, oauthClientId);
        builder.scope.userAgentHeader = userAgentHeader;
        builder.scope.customFields = customFields;
        builder.scope.ticketFormId = ticketFormId;
        builder.scope.locale = locale;
        builder.scope.coppaEnabled = coppaEnabled;
        builder.scope.sdkOptions = sdkOptions;
        return builder;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getOAuthToken() {
        return oauthClientId;
    }

    public String getUserAgentHeader() {
        return userAgentHeader;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public Long getTicketFormId() {
        return ticketFormId;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isCoppaEnabled() {
        return coppaEnabled;
    }

    public SdkOptions getSdkOptions() {
        return sdkOptions;
    }

    public boolean isDevelopmentMode() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static class ApplicationScopeBuilder {

        private final ApplicationScope scope = new ApplicationScope();

        public ApplicationScopeBuilder(Context context, String url, String appId, String oauthClientId) {
            scope.context = context;
            scope.url = url;
            scope.appId = appId;
            scope.oauthClientId = oauthClientId;
        }

        public ApplicationScopeBuilder withUserAgentHeader(String userAgentHeader) {
            scope.userAgentHeader = userAgentHeader;
            return this;
        }

        public ApplicationScopeBuilder withCustomFields(List<CustomField> customFields) {
            scope.customFields = customFields;
            return this;
        }

        public ApplicationScopeBuilder withTicketFormId(Long ticketFormId) {
            scope.ticketFormId = ticketFormId;
            return this;
        }

        public ApplicationScopeBuilder withLocale(Locale locale) {
            scope.locale = locale;
            return this;
        }

        public ApplicationScopeBuilder withCoppaEnabled(boolean coppaEnabled) {
            scope.coppaEnabled = coppaEnabled;
            return this;
        }

        public ApplicationScopeBuilder withSdkOptions(SdkOptions sdkOptions) {
            scope.sdkOptions = sdkOptions;
            return this;
        }

        public ApplicationScope build() {
            return scope;
        }
    }
}
