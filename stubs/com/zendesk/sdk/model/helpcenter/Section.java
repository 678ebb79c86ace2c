/* Stand-in for the support SDK's help-centre section model, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

import java.io.Serializable;

public class Section implements Serializable {

    private Long id;
    private Long categoryId;
    private String name;

    public Long getId() {
        return id;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
