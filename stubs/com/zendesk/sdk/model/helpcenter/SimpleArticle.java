/* Stand-in for the support SDK's article reference (id and title, put into an Intent), written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

import java.io.Serializable;

public class SimpleArticle implements Serializable {

    private final Long id;
    private final String title;

    public SimpleArticle(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
