/*
 * Joins an article with its section and category into one sortable value, ordered by the text
 * "category, section, title".
 */
package com.zendesk.sdk.model.helpcenter;

public class FlatArticle implements Comparable<FlatArticle> {

    private Category category;
    private Section section;
    private Article article;

    /**
     * Null arguments become empty objects, so these fields are never null when toString and
     * compareTo use them.
     */
    public FlatArticle(Category category, Section section, Article article) {
        this.category = category != null ? category : new Category();
        this.section = section != null ? section : new Section();
        this.article = article != null ? article : new Article();
    }

    public Category getCategory() {
        return category;
    }

    public Section getSection() {
        return section;
    }

    public Article getArticle() {
        return article;
    }

    @Override
    public String toString() {
        return category.getName() + ", " + section.getName() + ", " + article.getTitle();
    }

    @Override
    public int compareTo(FlatArticle another) {
        // A null argument returns -1; otherwise plain String order applies, so "Billing, Refunds,
        // X" comes before "Billing, Returns, X".
        return another == null ? -1 : toString().compareTo(another.toString());
    }
}
