/* Stand-in for the support SDK's help-centre screen, written from its callers in this copy: categories, then sections, then articles; a search field shows the matching articles. */
package com.zendesk.sdk.support;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendesk.sdk.R;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.HelpCenterSearch;
import com.zendesk.sdk.model.helpcenter.SimpleArticle;
import com.zendesk.sdk.network.Retryable;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.util.NetworkUtils;

public class SupportActivity extends FragmentActivity implements Retryable, SupportListFragment.OnArticleListFragmentListener,
        CategoriesListFragment.OnCategoryListFragmentListener, SectionsListFragment.OnSectionListFragmentListener,
        KeyboardSearchListener.Searchable {

    static final String LOG_TAG = "SupportActivity";
    private static final String SEARCH = "search";

    View mProgressView;
    boolean mIsPreLoadingSettings;
    boolean mNetworkAvailable;
    private TextView mRetryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mProgressView = new ProgressBar(this);
        mRetryView = new TextView(this);
        EditText search = new EditText(this);
        search.setId(R.id.support_search);
        search.setHint(R.string.support_activity_search_hint);
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        new KeyboardSearchListener(search, this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.support_fragment_container);
        root.addView(mProgressView);
        root.addView(mRetryView);
        root.addView(search);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadSettings();
    }

    private void loadSettings() {
        onRetryUnavailable();
        mProgressView.setVisibility(View.VISIBLE);
        mNetworkAvailable = NetworkUtils.isConnected(this);
        mIsPreLoadingSettings = true;
        ZendeskConfig.INSTANCE.provider().uiSettingsHelper().loadSetting(new SafeMobileSettingsCallback(this));
    }

    void showFirstScreen() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.support_fragment_container, CategoriesListFragment.newInstance(), "initialfragment").commit();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.support_fragment_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onCategorySelected(Long categoryId) {
        show(SectionsListFragment.newInstance(categoryId));
    }

    @Override
    public void onSectionSelected(Long sectionId) {
        show(ArticlesListFragment.newInstance(sectionId));
    }

    /** The results replace an earlier search's, above the list that was shown. */
    @Override
    public void onSearchRequested(String query) {
        onSearchCleared();
        getSupportFragmentManager().beginTransaction().replace(R.id.support_fragment_container,
                ArticlesSearchResultsFragment.newInstance(new HelpCenterSearch.Builder().withQuery(query).build()))
                .addToBackStack(SEARCH).commit();
    }

    @Override
    public void onSearchCleared() {
        getSupportFragmentManager().popBackStack(SEARCH, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onArticleSelected(Article article) {
        startActivity(new Intent(this, ViewArticleActivity.class)
                .putExtra(ViewArticleActivity.EXTRA_SIMPLE_ARTICLE, new SimpleArticle(article.getId(), article.getTitle())));
    }

    @Override
    public void onRetryAvailable(String message, View.OnClickListener retryListener) {
        mRetryView.setText(message);
        mRetryView.setOnClickListener(retryListener);
        mRetryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetryUnavailable() {
        mRetryView.setVisibility(View.GONE);
    }

    /** The settings could not be loaded without a network: offer to try again. */
    void onNetworkUnavailable() {
        onRetryAvailable(getString(R.string.support_activity_unable_to_contact_support), new RetryListener());
    }

    class RetryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadSettings();
        }
    }
}
