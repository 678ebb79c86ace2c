/* Stand-in for the support SDK's help-centre user (an article's author), written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

import java.io.Serializable;

public class User implements Serializable {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }
}
