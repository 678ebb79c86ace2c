/*
 * Shows the help center articles that carry any of a set of labels, and passes the article the
 * user taps to the host activity. The labels travel as one comma-separated string in the arguments
 * bundle, and onCreate turns that string into a ListArticleQuery. onResume creates a fresh
 * cancellable callback and then starts the request. onPause cancels that callback and clears it.
 * ArticlesCallback switches the loading state and, if the fragment still has a list view and an
 * activity, installs a BreadcrumbArticlesAdapter over the results.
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
import com.zendesk.sdk.model.helpcenter.ListArticleQuery;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.ui.LoadingState;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.SafeZendeskCallback;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.List;

/**
 * A Fragment for displaying support articles.
 *
 * Articles are retrieved using a list of labels.
 */
public class LabeledArticlesListFragment extends SupportListFragment {

    private static final String LOG_TAG = LabeledArticlesListFragment.class.getSimpleName();
    /**
     * Bundle key for the comma-separated label string; newInstance writes it and onCreate reads
     * it.
     */
    private static final String EXTRA_LABELS = "labels";

    /**
     * Set in onAttach, which throws if the host activity does not implement the listener
     * interface.
     */
    private OnArticleListFragmentListener mListener;

    /**
     * Built only when arguments exist; while it is null, refreshResources logs an error instead of
     * loading.
     */
    private ListArticleQuery mQuery;

    /**
     * Created in each onResume and cancelled and nulled in each onPause, so it holds a value only
     * while the fragment is resumed.
     */
    private SafeZendeskCallback<List<SearchArticle>> mLabelArticlesCallback;

    /**
     * Create a new instance of this Fragment.
     *
     * @param labels  array of labels
     * @return an instance of the LabeledArticlesListFragment Fragment.
     */
    public static LabeledArticlesListFragment newInstance(final String [] labels) {
        // Joins the array into the comma-separated form that the string overload expects, then
        // delegates to it.
        String csvLabels = StringUtils.toCsvString(labels);
        return newInstance(csvLabels);
    }

    /**
     * Create a new instance of this Fragment.
     *
     * @param labels  comma-separated string with labels
     * @return an instance of the LabeledArticlesListFragment Fragment.
     */
    public static LabeledArticlesListFragment newInstance(String labels) {
        LabeledArticlesListFragment articlesListFragment = new LabeledArticlesListFragment();
        Bundle args = new Bundle();
        // The labels go in the arguments bundle rather than a field, so they survive the system
        // recreating the fragment.
        args.putString(EXTRA_LABELS, labels);
        articlesListFragment.setArguments(args);
        return articlesListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String labelNames = getArguments().getString(EXTRA_LABELS);
            mQuery = new ListArticleQuery();
            mQuery.setLabelNames(labelNames);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_articles_list, container, false);
        mProgressView = root.findViewById(R.id.articles_list_fragment_progress);
        mEmptyView = root.findViewById(android.R.id.empty);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Failing at attach time surfaces a host that lacks the interface before any click can
            // happen; the rethrow names the interface that is missing.
            mListener = (OnArticleListFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleListFragmentListener");
        }
    }

    private void setupCallback() {
        mLabelArticlesCallback = SafeZendeskCallback.from(new ArticlesCallback());
    }

    private void teardownCallback() {
        // Expects setupCallback to have run in the matching onResume.
        mLabelArticlesCallback.cancel();
        mLabelArticlesCallback = null;
    }

    @Override
    protected void refreshResources() {
        if (mQuery != null) {
            setLoadingState(LoadingState.LOADING);

            // Results arrive through the callback made by the latest setupCallback, so this must
            // run after it.
            ZendeskConfig.INSTANCE.provider().helpCenterProvider()
                    .listArticles(mQuery, mLabelArticlesCallback);
        } else {
            Logger.e(LOG_TAG, "refreshResources called for null labels");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the callback has to exist before refreshResources hands it to the
        // provider.
        setupCallback();
        refreshResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        teardownCallback();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (null != mListener) {
            // A null item also fails the instanceof test, so both null and wrong-type items reach
            // the error log.
            Object adapterItem = l.getAdapter().getItem(position);
            if (adapterItem instanceof SearchArticle) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onArticleSelected(((SearchArticle)adapterItem).getArticle());
            }
            else{
                Logger.e(LOG_TAG,"Adapter object was not a type of article or was null");
            }
        }
    }


    @Override
    protected String getErrorMessage() {
        return getString(R.string.articles_list_fragment_error_message);
    }

    /**
     * Handles the article request result; it touches the fragment's views, so it is only used
     * through the cancellable wrapper.
     */
    class ArticlesCallback extends ZendeskCallback<List<SearchArticle>> {
        @Override
        public void onSuccess(List<SearchArticle> articles) {
            showArticles(articles);
        }

        public void showArticles(List<SearchArticle> articles) {
            //update loading state to signal completion
            setLoadingState(LoadingState.DISPLAYING);

            //if we're visible
            if (getListView() != null && getActivity() != null) {
                // getActivity() is null once the fragment is detached, so a late response skips
                // building the adapter.
                setListAdapter(new BreadcrumbArticlesAdapter(getActivity(), articles));
            }
        }

        @Override
        public void onError(ErrorResponse error) {
            Logger.w(LOG_TAG, "Failed to fetch articles: " + error.getReason()
                    + " status " + error.getStatus());
            // Lets the base class show its error state, using the text from getErrorMessage.
            setLoadingState(LoadingState.ERRORED);
        }
    }
}
