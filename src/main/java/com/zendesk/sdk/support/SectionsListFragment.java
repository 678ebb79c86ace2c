/*
 * Lists the sections of one help center category and reports the ID of a tapped section to the
 * host activity. The category ID goes from newInstance through the arguments bundle into
 * mCategoryId in onCreate. onResume creates a cancellable callback and requests the sections for
 * that ID, and onPause cancels it. On success, SectionsCallback installs a SectionsAdapter. That
 * adapter builds SectionRow views showing each section's name, and reuses a recycled view when it
 * is already a SectionRow.
 */
package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.R;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.ui.ListRowView;
import com.zendesk.sdk.ui.LoadingState;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.SafeZendeskCallback;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

/**
 * Provide a fragment that displays a list of the sections in a category.
 * <p/>
 * Activities that present this class must implement interface
 * {@link SectionsListFragment.OnSectionListFragmentListener} to handle interaction
 * events.
 */
public class SectionsListFragment extends SupportListFragment {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_CATEGORY_ID = "categoryId";

    private static final String LOG_TAG = SectionsListFragment.class.getSimpleName();

    private OnSectionListFragmentListener mListener;

    /**
     * Holds section results despite its name; it has a value only between onResume and onPause.
     */
    private SafeZendeskCallback<List<Section>> mCategoriesCallback;

    /**
     * Boxed so it can stay null when no ID argument was given; getSections then receives null.
     */
    private Long mCategoryId;

    /**
     * Create a new instance of this Fragment.
     *
     * @param categoryId the ID of the Category that we're listing the sections for
     * @return an instance of the Fragment
     */
    public static SectionsListFragment newInstance(Long categoryId) {
        SectionsListFragment sectionsListFragment = new SectionsListFragment();
        Bundle args = new Bundle();
        // putLong takes a primitive long, so a null categoryId fails here on unboxing.
        args.putLong(ARG_CATEGORY_ID, categoryId);
        sectionsListFragment.setArguments(args);
        return sectionsListFragment;
    }

    public SectionsListFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containsKey check keeps the field null when the key is absent, instead of taking
        // getLong's default of 0.
        if (getArguments() != null && getArguments().containsKey(ARG_CATEGORY_ID)) {
            mCategoryId = getArguments().getLong(ARG_CATEGORY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sections_list, container, false);
        mProgressView = view.findViewById(R.id.sections_list_fragment_progress);
        mEmptyView = view.findViewById(android.R.id.empty);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Throws at attach time, with a message naming the interface, if the host activity
            // cannot receive section selections.
            mListener = (OnSectionListFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSectionListFragmentListener");
        }
    }

    private void setupCallback() {
        // A new wrapper each resume means a cancelled one from an earlier pause is never reused.
        mCategoriesCallback = SafeZendeskCallback.from(new SectionsCallback());
    }

    private void teardownCallback() {
        // Must follow setupCallback; it pairs with onResume and onPause.
        mCategoriesCallback.cancel();
        mCategoriesCallback = null;
    }

    @Override
    protected void refreshResources() {
        // No null guard here: the request goes out even when mCategoryId is null.
        setLoadingState(LoadingState.LOADING);

        ZendeskConfig.INSTANCE.provider().helpCenterProvider()
                .getSections(mCategoryId, mCategoriesCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is created before refreshResources, which passes it to the provider.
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
        if (mListener != null) {
            // The cast relies on the adapter holding Section items, as SectionsAdapter does; null
            // items are ignored.
            Section section = (Section) l.getAdapter().getItem(position);
            if (section != null) {
                mListener.onSectionSelected(section.getId());
            }
        }
    }

    @Override
    protected String getErrorMessage() {
        return getString(R.string.sections_list_fragment_error_message);
    }

    /**
     * Interface a parent must implement to handle section selection events
     */
    public interface OnSectionListFragmentListener {
        /**
         * Called when a section is selected.
         */
        void onSectionSelected(Long sectionId);
    }

    private static class SectionsAdapter extends ArrayAdapter<Section> {

        public SectionsAdapter(Context context, List<Section> sections) {
            // The layout passed here is not used for rows, because getView builds SectionRow views
            // itself.
            super(context, R.layout.row_section, sections);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionRow rowView;
            // instanceof is false for a null convertView, so early rows get a new SectionRow and
            // recycled rows are rebound.
            if (convertView instanceof SectionRow) {
                rowView = (SectionRow) convertView;
            } else {
                rowView = new SectionRow(getContext());
            }

            rowView.bindSection(getItem(position));
            return rowView.getView();
        }
    }

    private static class SectionRow extends RelativeLayout implements ListRowView {

        /**
         * Kept so that initViews can inflate the row layout.
         */
        private final Context context;
        private TextView titleView;

        public SectionRow(Context context) {
            super(context);
            this.context = context;
            initViews();
        }

        private void initViews() {
            // Inflating with this as the root attaches the row's children into this RelativeLayout
            // and returns the layout itself.
            final View rootView = LayoutInflater.from(context).inflate(R.layout.row_section, this);

            if (rootView != null) {
                titleView = (TextView) rootView.findViewById(R.id.support_section_title);
            }
        }

        public void bindSection(Section section) {
            // A null section leaves the current title text unchanged.
            if (section != null) {
                titleView.setText(section.getName());
            }
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void bind(Object model) {
            // The generic ListRowView entry point; a model that is not a Section throws
            // ClassCastException.
            bindSection((Section) model);
        }
    }

    class SectionsCallback extends ZendeskCallback<List<Section>> {
        @Override
        public void onSuccess(List<Section> sections) {
            showSections(sections);
        }

        public void showSections(List<Section> sections) {
            //update loading state to signal completion
            setLoadingState(LoadingState.DISPLAYING);

            //if we're visible
            if (getListView() != null && getActivity() != null) {
                // The adapter is only set while the fragment has a list view and an activity, so a
                // response after detaching builds nothing.
                setListAdapter(new SectionsAdapter(getActivity(), sections));
            }
        }

        @Override
        public void onError(ErrorResponse error) {
            Logger.w(LOG_TAG, "Failed to fetch sections: " + error.getReason()
                    + " status " + error.getStatus());
            // Switches the base class into its error state, which uses getErrorMessage's text.
            setLoadingState(LoadingState.ERRORED);
        }
    }
}
