/* Stand-in for the support SDK's article screen, written from its callers in this copy: it shows the title of the article it is given. */
package com.zendesk.sdk.support;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zendesk.sdk.model.helpcenter.SimpleArticle;

public class ViewArticleActivity extends FragmentActivity {

    public static final String EXTRA_SIMPLE_ARTICLE = "article_simple";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        SimpleArticle article = (SimpleArticle) getIntent().getSerializableExtra(EXTRA_SIMPLE_ARTICLE);
        if (article != null) {
            title.setText(article.getTitle());
        }
        setContentView(title);
    }
}
