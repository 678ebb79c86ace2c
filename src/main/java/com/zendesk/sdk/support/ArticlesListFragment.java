/*
 * Shows the articles of one Help Center section in a list and reports a tapped article to the host
 * activity. The section id goes from newInstance through the fragment arguments into mSectionId in
 * onCreate. Each onResume wraps a fresh ArticlesCallback in a SafeZendeskCallback and requests the
 * section's articles with it, and onPause cancels that wrapper. On success the callback builds an
 * ArticleListAdapter whose ArticleRow views show each article's name. onListItemClick then passes
 * the chosen Article to the activity, which must implement OnArticleListFragmentListener.
 */
package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.R;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.ui.ListRowView;
import com.zendesk.sdk.ui.LoadingState;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.SafeZendeskCallback;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

/**
 * A fragment that displays a list of articles within a section.
 */
public class ArticlesListFragment extends SupportListFragment {

    private static final String LOG_TAG = ArticlesListFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the section id and from which onCreate reads it
     * back.
     */
    private static final String EXTRA_SECTION_ID = "sectionId";

    /**
     * Boxed so that null can mark a fragment created without a section id; refreshResources then
     * logs an error and skips loading.
     */
    private Long mSectionId;
    private OnArticleListFragmentListener mListener;
    private SafeZendeskCallback<List<Article>> mArticlesCallback;

    public static ArticlesListFragment newInstance(final Long sectionId) {
        ArticlesListFragment fragment = new ArticlesListFragment();

        Bundle args = new Bundle();
        // putLong takes a primitive, so sectionId is unboxed here and must not be null.
        args.putLong(EXTRA_SECTION_ID, sectionId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // containsKey guards the read because getLong would return 0 for a missing key rather than
        // leaving mSectionId null.
        if (getArguments() != null && getArguments().containsKey(EXTRA_SECTION_ID)) {
            mSectionId = getArguments().getLong(EXTRA_SECTION_ID);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_articles_list, container, false);

        // mProgressView and mEmptyView are inherited fields, filled from this fragment's own
        // layout.
        mProgressView = rootView.findViewById(R.id.articles_list_fragment_progress);
        mEmptyView = rootView.findViewById(android.R.id.empty);
        return rootView;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The cast doubles as the contract check: a host activity without
            // OnArticleListFragmentListener fails attachment with a ClassCastException that names
            // it.
            mListener = (OnArticleListFragmentListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleListFragmentListener");
        }
    }

    private void setupCallback() {
        mArticlesCallback = SafeZendeskCallback.from(new ArticlesCallback());
    }

    private void teardownCallback() {
        // Cancels the same wrapper that refreshResources passed to getArticles, then drops it;
        // onResume creates a new one before the next request.
        mArticlesCallback.cancel();
        mArticlesCallback = null;
    }

    @Override
    protected void refreshResources() {
        // Without a section id there is nothing to request, so the loading state is left untouched
        // and only an error is logged.
        if (mSectionId != null) {
            setLoadingState(LoadingState.LOADING);
            ZendeskConfig.INSTANCE.provider().helpCenterProvider().getArticles(mSectionId, mArticlesCallback);
        } else {
            Logger.e(LOG_TAG, "refreshResources called for null section id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupCallback must run first, because refreshResources passes mArticlesCallback to
        // getArticles, which would otherwise receive null.
        setupCallback();
        refreshResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        teardownCallback();
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
        if (mListener != null) {
            // Reads the item from the clicked list's adapter; the instanceof check also rejects a
            // null item.
            ListAdapter adapter = l.getAdapter();
            Object object = adapter.getItem(position);
            if (object instanceof Article) {
                mListener.onArticleSelected((Article) object);
            } else {
                Logger.e(LOG_TAG, "Adapter object was not a type of article or was null");
            }
        }
    }

    @Override
    protected String getErrorMessage() {
        return getString(R.string.articles_list_fragment_error_message);
    }

    class ArticlesCallback extends ZendeskCallback<List<Article>> {
        @Override
        public void onSuccess(final List<Article> articles) {
            showArticles(articles);
        }

        /**
         * Called when successfully retrieving articles. will pass to the {@link android.widget.ArrayAdapter}
         *
         * @param articles List of articles
         */
        public void showArticles(final List<Article> articles) {
            // The state becomes DISPLAYING even when the list view or activity is gone and no
            // adapter gets set.
            setLoadingState(LoadingState.DISPLAYING);
            if (getListView() == null || getActivity() == null) {
                return;
            }
            setListAdapter(new ArticleListAdapter(
                    getActivity(),
                    articles
            ));
        }

        @Override
        public void onError(final ErrorResponse error) {
            Logger.w(LOG_TAG, "Failed to fetch articles: " + error.getReason() + " status " + error.getStatus());
            setLoadingState(LoadingState.ERRORED);
        }
    }

    private static class ArticleListAdapter extends ArrayAdapter<Article> {

        public ArticleListAdapter(final Context context, final List<Article> objects) {
            // getView below builds its own rows and reuses convertView only when it is already an
            // ArticleRow.
            super(context, R.layout.row_section, objects);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            ArticleRow row;
            if (convertView instanceof ArticleRow) {
                row = (ArticleRow) convertView;
            } else {
                row = new ArticleRow(getContext());
            }
            row.showArticle(getItem(position));
            return row.getView();
        }
    }

    private static class ArticleRow extends RelativeLayout implements ListRowView {

        private final Context context;

        private TextView titleView;

        @Override
        public void bind(Object item) {
            // Casts without checking, so an item that is not an Article throws ClassCastException.
            showArticle((Article) item);
        }

        public ArticleRow(final Context context) {
            super(context);
            this.context = context;
            initView();
        }

        private void initView() {
            // Inflates row_article into this layout itself, so the row is its own view and getView
            // returns this.
            View view = LayoutInflater.from(context).inflate(R.layout.row_article, this);
            if (view != null) {
                titleView = (TextView) view.findViewById(R.id.support_article_title);
            }
        }

        public void showArticle(Article article) {
            // A null article leaves whatever title the row already shows.
            if (article != null) {
                titleView.setText(article.getName());
            }
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
