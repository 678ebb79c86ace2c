/*
 * Lists the Help Center categories and reports the id of a tapped category to the host activity
 * through OnCategoryListFragmentListener. No arguments are needed. Each onResume wraps a fresh
 * CategoriesCallback in a SafeZendeskCallback and requests the categories, and onPause cancels
 * that wrapper. On success a CategoryListAdapter fills the list with CategoryRow views that show
 * each category's name; on error the fragment switches to its error state.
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
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.ui.ListRowView;
import com.zendesk.sdk.ui.LoadingState;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.SafeZendeskCallback;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

/**
 * A fragment that displays a list of categories and allows selection of a category to display
 */
public class CategoriesListFragment extends SupportListFragment {

    private static final String LOG_TAG = CategoriesListFragment.class.getSimpleName();

    private OnCategoryListFragmentListener mListener;
    private SafeZendeskCallback<List<Category>> mCategoriesCallback;

    public static CategoriesListFragment newInstance() {
        // The arguments are an empty Bundle, since this fragment takes no input.
        CategoriesListFragment fragment = new CategoriesListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories_list, container, false);

        // Inherited progress and empty views, taken from this fragment's own layout.
        mProgressView = rootView.findViewById(R.id.categories_list_fragment_progress);
        mEmptyView = rootView.findViewById(android.R.id.empty);
        return rootView;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is the contract check: a host that does not implement
            // OnCategoryListFragmentListener fails attachment with a ClassCastException.
            mListener = (OnCategoryListFragmentListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    private void setupCallback() {
        mCategoriesCallback = SafeZendeskCallback.from(new CategoriesCallback());
    }

    private void teardownCallback() {
        // Cancels the wrapper passed to getCategories and drops it; the next onResume builds a new
        // one.
        mCategoriesCallback.cancel();
        mCategoriesCallback = null;
    }

    @Override
    protected void refreshResources() {
        // Nothing is checked before the request, since getCategories takes only the callback.
        setLoadingState(LoadingState.LOADING);
        ZendeskConfig.INSTANCE.provider().helpCenterProvider().getCategories(mCategoriesCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupCallback must come before refreshResources, which hands mCategoriesCallback to
        // getCategories and would otherwise pass null.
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
            ListAdapter adapter = l.getAdapter();
            // Cast without a type check: an adapter item that is not a Category throws
            // ClassCastException, while a null item is skipped.
            Category category = (Category) adapter.getItem(position);
            if (category != null) {
                // Only the category id is passed on, not the Category object.
                mListener.onCategorySelected(category.getId());
            }
        }
    }

    @Override
    protected String getErrorMessage() {
        return getString(R.string.categories_list_fragment_error_message);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment so that a selected category is communicated to the activity.
     */
    public interface OnCategoryListFragmentListener {
        /**
         * Receives the id of the category that was tapped in the list.
         */
        void onCategorySelected(final Long categoryId);
    }

    class CategoriesCallback extends ZendeskCallback<List<Category>> {
        @Override
        public void onSuccess(final List<Category> categories) {
            showCategories(categories);
        }

        /**
         * Called when categories have been loaded. Displays the loaded categories using ListView.
         *
         * @param categories list of loaded categories
         */
        public void showCategories(final List<Category> categories) {
            // Set before the view check, so the state becomes DISPLAYING even when the list or
            // activity is gone and nothing is shown.
            setLoadingState(LoadingState.DISPLAYING);
            if (getListView() == null || getActivity() == null) {
                return;
            }
            setListAdapter(new CategoryListAdapter(
                    getActivity(),
                    categories
            ));
        }

        @Override
        public void onError(final ErrorResponse error) {
            Logger.w(LOG_TAG, "Failed to fetch categories: " + error.getReason() + " status " + error.getStatus());
            // A failed request logs its reason and status, then switches to the error state
            // without touching the list adapter.
            setLoadingState(LoadingState.ERRORED);
        }
    }

    private static class CategoryListAdapter extends ArrayAdapter<Category> {

        public CategoryListAdapter(final Context context, final List<Category> objects) {
            // The resource passed here is the same row_category layout that CategoryRow inflates
            // for itself.
            super(context, R.layout.row_category, objects);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            CategoryRow row;
            // A recycled view is reused only if it is already a CategoryRow; otherwise a new row
            // is built.
            if (convertView instanceof CategoryRow) {
                row = (CategoryRow) convertView;
            } else {
                row = new CategoryRow(getContext());
            }
            row.showCategory(getItem(position));
            return row.getView();
        }
    }

    private static class CategoryRow extends RelativeLayout implements ListRowView {

        private final Context context;

        private TextView titleView;

        @Override
        public void bind(Object item) {
            // Casts without checking, so a non-Category item throws ClassCastException.
            showCategory((Category) item);
        }

        public CategoryRow(final Context context) {
            super(context);
            this.context = context;
            initView();
        }

        private void initView() {
            // Inflated into this layout, so the row is its own view and getView returns it.
            View view = LayoutInflater.from(context).inflate(R.layout.row_category, this);
            if (view != null) {
                titleView = (TextView) view.findViewById(R.id.support_category_title);
            }
        }

        public void showCategory(Category category) {
            // A null category leaves the current title as it is.
            if (category != null) {
                titleView.setText(category.getName());
            }
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
