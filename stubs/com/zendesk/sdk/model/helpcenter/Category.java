/* Stand-in for the support SDK's help-centre category model, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

import java.io.Serializable;

public class Category implements Serializable {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
