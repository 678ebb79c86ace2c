/*
 * Records a search query and its result count, together with an origin that is always
 * "mobile_sdk".
 */
package com.zendesk.sdk.model.helpcenter;

public class LastSearch {

    private final String origin;
    private final String query;
    private final int resultsCount;

    public LastSearch(String query, int resultsCount) {
        // The origin is fixed here and has no getter.
        origin = "mobile_sdk";
        this.query = query;
        this.resultsCount = resultsCount;
    }

    public String getQuery() {
        return query;
    }

    public int getResultsCount() {
        return resultsCount;
    }
}
