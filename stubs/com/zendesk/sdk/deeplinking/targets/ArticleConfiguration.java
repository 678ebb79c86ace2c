/* Stand-in for the support SDK's deep-link settings of an article, written from its callers in this copy. */
package com.zendesk.sdk.deeplinking.targets;

import android.content.Intent;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.SimpleArticle;

import java.util.ArrayList;

public class ArticleConfiguration {

    final SimpleArticle article;
    final String tags;
    final ArrayList<Intent> intents;
    final Intent returnIntent;

    public ArticleConfiguration(SimpleArticle article, String tags, ArrayList<Intent> intents, Intent returnIntent) {
        this.article = article;
        this.tags = tags;
        this.intents = intents;
        this.returnIntent = returnIntent;
    }

    public ArticleConfiguration(Article article, String tags, ArrayList<Intent> intents, Intent returnIntent) {
        this(new SimpleArticle(article.getId(), article.getTitle()), tags, intents, returnIntent);
    }
}
