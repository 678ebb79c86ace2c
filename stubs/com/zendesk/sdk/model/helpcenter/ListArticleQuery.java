/* Stand-in for the support SDK's article list query, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

import java.util.Locale;

/**
 * Only labelNames can be set here, so the other getters give null; the SDK's query has setters for
 * each.
 */
public class ListArticleQuery {

    public enum SortBy {
        POSITION, TITLE, CREATED_AT, UPDATED_AT;

        public String getApiValue() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum SortOrder {
        ASC, DESC;

        public String getApiValue() {
            return name().toLowerCase(Locale.US);
        }
    }

    private String labelNames;
    private String include;
    private Locale locale;
    private SortBy sortBy;
    private SortOrder sortOrder;
    private Integer page;
    private Integer resultsPerPage;

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public String getInclude() {
        return include;
    }

    public Locale getLocale() {
        return locale;
    }

    public SortBy getSortBy() {
        return sortBy;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getResultsPerPage() {
        return resultsPerPage;
    }
}
