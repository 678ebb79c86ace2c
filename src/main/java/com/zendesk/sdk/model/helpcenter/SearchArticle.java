/*
 * Holds final references to an article, its section and its category; Java serialization of an
 * instance only succeeds if all three objects are serializable.
 */
package com.zendesk.sdk.model.helpcenter;

import java.io.Serializable;

/**
 * Groups an article with its section and category
 */
public class SearchArticle implements Serializable {

    private final Article mArticle;
    private final Section mSection;
    private final Category mCategory;

    /**
     * Arguments are stored as given, so unlike in FlatArticle, nulls are kept.
     */
    public SearchArticle(Article article, Section section, Category category) {
        mArticle = article;
        mSection = section;
        mCategory = category;
    }

    public Article getArticle() {
        return mArticle;
    }

    public Section getSection() {
        return mSection;
    }

    public Category getCategory() {
        return mCategory;
    }
}
