/*
 * One page of search hits plus their sections, categories and users, with previous and next page
 * strings, exposed through the same ArticlesResponse contract as the list response.
 */
package com.zendesk.sdk.model.helpcenter;

import com.zendesk.util.CollectionUtils;

import java.util.List;

public class ArticlesSearchResponse implements ArticlesResponse {

    private String previousPage;
    private String nextPage;

    /**
     * The hits are held as results but reported by getArticles, which lets both response kinds
     * share one interface.
     */
    private List<Article> results;
    private List<Section> sections;
    private List<Category> categories;
    private List<User> users;

    @Override
    public List<Article> getArticles() {
        return CollectionUtils.copyOf(results);
    }

    @Override
    public List<Category> getCategories() {
        return CollectionUtils.copyOf(categories);
    }

    @Override
    public List<Section> getSections() {
        return CollectionUtils.copyOf(sections);
    }

    @Override
    public List<User> getUsers() {
        return CollectionUtils.copyOf(users);
    }

    public String getNextPage() {
        return nextPage;
    }

    public String getPreviousPage() {
        return previousPage;
    }
}
