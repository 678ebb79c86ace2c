/*
 * Runs a Help Center article search and lists the results, handing the picked article to the host
 * activity. The HelpCenterSearch goes from newInstance through the fragment arguments into
 * mHelpCenterSearch in onCreate. Each onResume wraps a fresh SearchResultsCallback in a
 * SafeZendeskCallback and starts searchArticles with it, and onPause cancels the wrapper. On
 * success the results fill a BreadcrumbArticlesAdapter. A click unwraps the SearchArticle into its
 * Article for OnArticleListFragmentListener, which the activity must implement and which is held
 * only while the fragment is attached.
 */
package com.zendesk.sdk.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.R;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.HelpCenterSearch;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.ui.LoadingState;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.SafeZendeskCallback;
import com.zendesk.service.ZendeskCallback;

import java.io.Serializable;
import java.util.List;

/**
 * A fragment that displays the results of a help center article search.
 */
public class ArticlesSearchResultsFragment extends SupportListFragment {

    private static final String LOG_TAG = ArticlesSearchResultsFragment.class.getSimpleName();
    private static final String EXTRA_SEARCH = "search";

    private HelpCenterSearch mHelpCenterSearch;
    private OnArticleListFragmentListener mListener;
    private SafeZendeskCallback<List<SearchArticle>> mSearchArticlesCallback;

    @Deprecated
    public static ArticlesSearchResultsFragment newInstance(final String query) {
        // Serves callers that have only a query string: it builds a HelpCenterSearch holding just
        // that query and delegates to the other factory.
        return newInstance(new HelpCenterSearch.Builder().withQuery(query).build());
    }

    public static ArticlesSearchResultsFragment newInstance(final HelpCenterSearch helpCenterSearch) {
        ArticlesSearchResultsFragment fragment = new ArticlesSearchResultsFragment();

        Bundle args = new Bundle();
        // Stored as a Serializable, so onCreate gets the search back as a plain object that it
        // must type-check.
        args.putSerializable(EXTRA_SEARCH, helpCenterSearch);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Serializable object = getArguments().getSerializable(EXTRA_SEARCH);
            // A stored value that is not a HelpCenterSearch, including a missing one, leaves
            // mHelpCenterSearch null.
            if (object instanceof HelpCenterSearch) {
                mHelpCenterSearch = (HelpCenterSearch) object;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_articles_search_results_list, container, false);

        mProgressView = rootView.findViewById(R.id.articles_search_results_list_fragment_progress);
        mEmptyView = rootView.findViewById(android.R.id.empty);

        // The contact-us view gets a click listener built with this fragment.
        rootView.findViewById(R.id.articles_search_results_list_fragment_contact_us)
                .setOnClickListener(new ArticleSearchContactListener(this));

        return rootView;
    }

    @Override
    protected void refreshResources() {
        Logger.d(LOG_TAG, "refreshResources()");
        // The state is switched to LOADING before the request is sent; the callback later moves it
        // to DISPLAYING or ERRORED.
        setLoadingState(LoadingState.LOADING);
        ZendeskConfig.INSTANCE.provider().helpCenterProvider().searchArticles(mHelpCenterSearch, mSearchArticlesCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupCallback runs before refreshResources, which passes mSearchArticlesCallback to
        // searchArticles.
        setupCallback();
        refreshResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        teardownCallback();
    }

    private void setupCallback() {
        mSearchArticlesCallback = SafeZendeskCallback.from(new SearchResultsCallback());
    }

    private void teardownCallback() {
        mSearchArticlesCallback.cancel();
        mSearchArticlesCallback = null;
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // Get the article
        Object object = getListAdapter().getItem(position);
        // The item comes from getListAdapter() rather than from the clicked ListView, and only a
        // SearchArticle is acted on; instanceof also rejects null.
        if (object instanceof SearchArticle) {
            if (mListener != null) {
                // The listener receives the wrapped Article, not the search result with its
                // category and section.
                Article article = ((SearchArticle) object).getArticle();
                mListener.onArticleSelected(article);
            } else {
                Logger.e(LOG_TAG, "Listener is null, will not start article view activity");
            }
        } else {
            Logger.e(LOG_TAG, "List item was not an Article, ignoring click");
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Checked with instanceof before the cast, so a host of the wrong type gets a logged
        // IllegalStateException instead of a ClassCastException.
        if (!(activity instanceof OnArticleListFragmentListener)) {
            final String msg = "Parent activity must implement OnArticleListFragmentListener()";
            Logger.e(LOG_TAG, msg);
            throw new IllegalStateException(msg);
        }

        mListener = (OnArticleListFragmentListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a later click logs that the listener is null instead of reaching a
        // detached activity.
        mListener = null;
    }

    @Override
    protected String getErrorMessage() {
        return getString(R.string.articles_search_results_list_fragment_error_message);
    }

    class SearchResultsCallback extends ZendeskCallback<List<SearchArticle>> {
        @Override
        public void onSuccess(final List<SearchArticle> searchResults) {
            showSearchResults(searchResults);
        }

        /**
         * Displays the loaded search results using ListView.
         *
         * @param searchResults - list of SearchResult objects.
         */
        public void showSearchResults(final List<SearchArticle> searchResults) {
            // Set before the view check, so the state is DISPLAYING even when no adapter gets set.
            setLoadingState(LoadingState.DISPLAYING);
            if (getListView() == null || getActivity() == null) {
                return;
            }
            setListAdapter(new BreadcrumbArticlesAdapter(getActivity(), searchResults));
        }

        @Override
        public void onError(final ErrorResponse error) {
            Logger.w(LOG_TAG, "Failed to fetch articles: " + error.getReason() + " status " + error.getStatus());
            setLoadingState(LoadingState.ERRORED);
        }
    }
}
