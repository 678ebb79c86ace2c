/*
 * Holds a list of categories, handed out through CollectionUtils.copyOf.
 */
package com.zendesk.sdk.model.helpcenter;

import com.zendesk.util.CollectionUtils;

import java.util.List;

public class CategoriesResponse {

    private List<Category> categories;

    public List<Category> getCategories() {
        return CollectionUtils.copyOf(categories);
    }
}
