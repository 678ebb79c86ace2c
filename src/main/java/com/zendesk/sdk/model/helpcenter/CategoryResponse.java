/*
 * Wraps a single Category behind a getter.
 */
package com.zendesk.sdk.model.helpcenter;

public class CategoryResponse {

    private Category category;

    public Category getCategory() {
        return category;
    }
}
