/* Stand-in for the support SDK's deep-link target of an article, written from its callers in this copy: the article screen, with the link's settings as extras. */
package com.zendesk.sdk.deeplinking.targets;

import android.content.Context;
import android.content.Intent;

import com.zendesk.sdk.support.ViewArticleActivity;

import java.util.ArrayList;

public class DeepLinkingTargetArticle {

    public Intent getIntent(Context context, ArticleConfiguration configuration) {
        return getIntent(context, configuration, null, null, null);
    }

    public Intent getIntent(Context context, ArticleConfiguration configuration, String email, String name, String subject) {
        return extras(new Intent(context, ViewArticleActivity.class), configuration.tags,
                configuration.intents, configuration.returnIntent, email, name, subject)
                .putExtra(ViewArticleActivity.EXTRA_SIMPLE_ARTICLE, configuration.article);
    }

    static Intent extras(Intent intent, String tags, ArrayList<Intent> intents, Intent returnIntent, String email, String name, String subject) {
        return intent.putExtra("tags", tags).putParcelableArrayListExtra("intents", intents).putExtra("return_intent", returnIntent)
                .putExtra("contact_email", email).putExtra("contact_name", name).putExtra("request_subject", subject);
    }
}
