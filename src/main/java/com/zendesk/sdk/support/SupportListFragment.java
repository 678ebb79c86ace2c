/*
 * Base for list fragments that switches between the list, progress and empty views according to a
 * loading state. When the host activity implements Retryable, it also tells that activity whether
 * a retry is available. Subclasses supply the error text and the reload logic. On ERRORED,
 * setLoadingState hands the host a RefreshClickListener that calls back into refreshResources.
 * When the network comes back, onNetworkAvailable uses the stored state and the adapter's item
 * count to decide whether to reload.
 */
package com.zendesk.sdk.support;

import android.app.Activity;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.network.NetworkAware;
import com.zendesk.sdk.network.Retryable;
import com.zendesk.sdk.ui.LoadingState;
import com.zendesk.sdk.util.UiUtils;

/**
 * This class is responsible for shared instance variables and methods across multiple list
 * fragments.
 */
public abstract class SupportListFragment extends ListFragment implements NetworkAware {

    private static final String LOG_TAG = SupportListFragment.class.getSimpleName();

    protected LoadingState mLoadingState;
    protected View mProgressView;
    protected View mEmptyView;
    /**
     * Holds the host activity as a Retryable, set in onAttach only if the activity implements that
     * interface and cleared in onDetach; while it is null, no retry calls are made.
     */
    private Retryable mRetryable;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Retryable) {
            mRetryable = (Retryable) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops a detached fragment from calling into an activity it no
        // longer belongs to.
        mRetryable = null;
    }

    /**
     * Signal the loading state change
     *
     * @param loadingState can be {@link LoadingState#LOADING LoadingState.LOADING},
     *                     {@link LoadingState#DISPLAYING LoadingState.DISPLAYING} or {@link
     *                     LoadingState#ERRORED LoadingState.ERRORED};
     */
    protected void setLoadingState(LoadingState loadingState) {
        // Without a content view the list and other views can't be changed, so the call returns
        // early and mLoadingState keeps its previous value.
        if (getView() == null) {
            Logger.w(LOG_TAG, "Content view was null, nothing to do");
            return;
        }

        if (loadingState == null) {
            Logger.w(LOG_TAG, "LoadingState was null, nothing to do");
            return;
        }

        this.mLoadingState = loadingState;

        UiUtils.dismissKeyboard(getActivity());

        switch (loadingState) {
            case ERRORED:
                Logger.d(LOG_TAG, "Setting loading state to ERRORED");
                // On error the list stays visible, so any items already loaded remain on screen
                // while the host offers a retry that reloads through this fragment.
                UiUtils.setVisibility(getListView(), View.VISIBLE);
                UiUtils.setVisibility(mProgressView, View.GONE);
                UiUtils.setVisibility(mEmptyView, View.GONE);
                if (mRetryable != null) {
                    mRetryable.onRetryAvailable(getErrorMessage(), new RefreshClickListener(this));
                }
                break;

            case DISPLAYING:
                Logger.d(LOG_TAG, "Setting loading state to DISPLAYING");
                UiUtils.setVisibility(getListView(), View.VISIBLE);
                UiUtils.setVisibility(mProgressView, View.GONE);
                UiUtils.setVisibility(mEmptyView, View.GONE);
                if (mRetryable != null) {
                    mRetryable.onRetryUnavailable();
                }
                break;

            case LOADING:
                Logger.d(LOG_TAG, "Setting loading state to LOADING");
                UiUtils.setVisibility(getListView(), View.GONE);
                UiUtils.setVisibility(mProgressView, View.VISIBLE);
                UiUtils.setVisibility(mEmptyView, View.GONE);
                if (mRetryable != null) {
                    mRetryable.onRetryUnavailable();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Get the error message to be displayed when we encounter the ERRORED state.
     */
    protected abstract String getErrorMessage();

    /**
     * The implementing class should refresh its resources.
     */
    protected abstract void refreshResources();

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public void onNetworkAvailable() {
        Logger.d(LOG_TAG, "List adapter null: " + (getListAdapter() == null));
        if (getListAdapter() != null) {
            Logger.d(LOG_TAG, "List adapter count: " + getListAdapter().getCount());
        }
        // A null state means setLoadingState has not yet stored a state, and LOADING means a load
        // is still in progress; both skip the reload. For example, state ERRORED with an adapter
        // holding 0 items calls refreshResources, while DISPLAYING with 5 items does nothing.
        boolean hasLoaded = mLoadingState != null && LoadingState.LOADING != mLoadingState;
        if ((getListAdapter() == null || getListAdapter().getCount() == 0) && hasLoaded) {
            Logger.d(LOG_TAG, "Network is available and we have no data, attempting refresh");
            refreshResources();
        } else {
            Logger.d(LOG_TAG, "Network is available but we don't need to take any action");
        }
    }

    public interface OnArticleListFragmentListener {
        void onArticleSelected(Article article);
    }
}
