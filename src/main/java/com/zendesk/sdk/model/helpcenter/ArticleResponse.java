/*
 * Pairs one Article with a user list, which is handed out through CollectionUtils.copyOf.
 */
package com.zendesk.sdk.model.helpcenter;

import com.zendesk.util.CollectionUtils;

import java.util.List;

public class ArticleResponse {
    private Article article;
    private List<User> users;

    public Article getArticle() {
        return article;
    }

    public List<User> getUsers() {
        return CollectionUtils.copyOf(users);
    }
}
