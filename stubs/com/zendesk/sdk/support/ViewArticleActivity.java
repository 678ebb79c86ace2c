/* Stand-in for the support SDK's article screen, written from its callers in this copy: the title of the article it is given, then the article fetched by its id through the help-centre provider, with its body. */
package com.zendesk.sdk.support;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.SimpleArticle;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

public class ViewArticleActivity extends FragmentActivity {

    public static final String EXTRA_SIMPLE_ARTICLE = "article_simple";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView title = new TextView(this);
        final TextView body = new TextView(this);
        SimpleArticle article = (SimpleArticle) getIntent().getSerializableExtra(EXTRA_SIMPLE_ARTICLE);
        if (article != null) {
            title.setText(article.getTitle());
            ZendeskConfig.INSTANCE.provider().helpCenterProvider().getArticle(article.getId(), new ZendeskCallback<Article>() {
                @Override
                public void onSuccess(Article fetched) {
                    title.setText(fetched.getTitle());
                    body.setText(Html.fromHtml(fetched.getBody()));
                }

                @Override
                public void onError(ErrorResponse error) {
                    Toast.makeText(ViewArticleActivity.this, error.getReason(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(title);
        page.addView(body);
        setContentView(page);
    }
}
