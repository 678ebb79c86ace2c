/* Stand-in for the support SDK's in-memory help-centre session (last search, first result click), written from its callers in this copy. */
package com.zendesk.sdk.storage;

import com.zendesk.sdk.model.helpcenter.LastSearch;

public class HelpCenterSessionCache {

    private LastSearch lastSearch;
    private boolean uniqueSearchResultClick;

    public LastSearch getLastSearch() {
        return lastSearch;
    }

    public void setLastSearch(String query, int resultsCount) {
        lastSearch = new LastSearch(query, resultsCount);
        uniqueSearchResultClick = true;
    }

    public boolean isUniqueSearchResultClick() {
        return uniqueSearchResultClick;
    }

    public void unsetUniqueSearchResultClick() {
        uniqueSearchResultClick = false;
    }
}
