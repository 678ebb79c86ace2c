/*
 * One page of articles plus the categories, sections and users that come with them, with the
 * neighbouring pages given as strings; it fulfils ArticlesResponse, so callers can handle it the
 * same way as a search response.
 */
package com.zendesk.sdk.model.helpcenter;

import com.zendesk.util.CollectionUtils;

import java.util.List;

public class ArticlesListResponse implements ArticlesResponse {

    /**
     * Nothing in this class assigns these fields; the getters only read them.
     */
    private List<Article> articles;
    private String nextPage;
    private String previousPage;

    private List<Category> categories;
    private List<Section> sections;
    private List<User> users;

    @Override
    public List<Article> getArticles() {
        return CollectionUtils.copyOf(articles);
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
