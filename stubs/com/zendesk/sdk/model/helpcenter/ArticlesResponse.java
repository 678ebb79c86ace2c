/* Stand-in for the support SDK's common shape of article list answers, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

import java.util.List;

public interface ArticlesResponse {

    List<Article> getArticles();

    List<Category> getCategories();

    List<Section> getSections();

    List<User> getUsers();
}
