/*
 * Click handler that opens ContactZendeskActivity when clicked. It builds the Intent with the
 * search-results fragment's host activity as the context and starts it through that fragment.
 */
package com.zendesk.sdk.support;

import android.content.Intent;
import android.view.View;

import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

class ArticleSearchContactListener implements View.OnClickListener {

    final ArticlesSearchResultsFragment fragment;

    ArticleSearchContactListener(ArticlesSearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(fragment.getActivity(), ContactZendeskActivity.class);
        fragment.startActivity(intent);
    }
}
