/* Stand-in for the support SDK's suggested-article search, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

import java.util.Locale;

public class SuggestedArticleSearch {

    private final String query;
    private final Locale locale;
    private final String labelNames;
    private final Long categoryId;
    private final Long sectionId;

    /**
     * Made here by a public constructor; the SDK's class is made through its Builder.
     */
    public SuggestedArticleSearch(String query, Locale locale, String labelNames, Long categoryId, Long sectionId) {
        this.query = query;
        this.locale = locale;
        this.labelNames = labelNames;
        this.categoryId = categoryId;
        this.sectionId = sectionId;
    }

    public String getQuery() {
        return query;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getSectionId() {
        return sectionId;
    }
}
