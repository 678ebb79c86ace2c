/*
 * Turns a list of SearchArticle results into rows that show an article title above a breadcrumb of
 * its category and section. getView reuses convertView only when it is already a
 * BreadcrumbArticleRow and otherwise creates a new one, then refills it through showSearchArticle.
 * A result that lacks an article or an article name is hidden rather than shown blank.
 */
package com.zendesk.sdk.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.R;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.ui.ListRowView;
import com.zendesk.sdk.util.UiUtils;
import com.zendesk.util.StringUtils;

import java.util.List;
import java.util.Locale;

class BreadcrumbArticlesAdapter extends ArrayAdapter<SearchArticle> {

    private static final String LOG_TAG = BreadcrumbArticlesAdapter.class.getSimpleName();

    public BreadcrumbArticlesAdapter(final Context context, final List<SearchArticle> objects) {
        super(context, R.layout.row_section, objects);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        BreadcrumbArticleRow row;
        if (convertView instanceof BreadcrumbArticleRow) {
            row = (BreadcrumbArticleRow) convertView;
        } else {
            row = new BreadcrumbArticleRow(getContext());
        }
        row.showSearchArticle(getItem(position));
        return row.getView();
    }

    private static class BreadcrumbArticleRow extends RelativeLayout implements ListRowView {

        private final Context context;

        private View rootView;
        private TextView breadcrumbText;
        private TextView titleText;

        @Override
        public void bind(Object item) {
            // Casts without checking, so an item of another type throws ClassCastException, while
            // null reaches showSearchArticle and hides the row.
            showSearchArticle((SearchArticle) item);
        }

        public BreadcrumbArticleRow(final Context context) {
            super(context);
            this.context = context;
            initView();
        }

        private void initView() {
            // Inflated into this row, so rootView is the row itself and hiding it hides the whole
            // entry.
            rootView = LayoutInflater.from(context).inflate(R.layout.row_search_article, this);
            breadcrumbText = (TextView) rootView.findViewById(R.id.row_search_article_breadcrumb);
            titleText = (TextView) rootView.findViewById(R.id.row_search_article_title);
        }

        public void showSearchArticle(final SearchArticle searchResult) {

            // Validate the Search Result object has enough data to display a row
            boolean requiredDataMissing = searchResult == null
                    || searchResult.getArticle() == null
                    || StringUtils.isEmpty(searchResult.getArticle().getName());

            // Rows are reused, so both branches set visibility explicitly: a row hidden for one
            // bad result must be made visible again when it later shows a good one.
            if (requiredDataMissing) {
                Logger.e(LOG_TAG, "Basic data required for displaying a BreadcrumbArticleRow is missing, will not show.");
                UiUtils.setVisibility(rootView, View.GONE);
            } else {
                UiUtils.setVisibility(rootView, View.VISIBLE);

                titleText.setText(searchResult.getArticle().getName());

                // category\section may be missing, show "" instead of null
                String category = searchResult.getCategory() == null ? "" : searchResult.getCategory().getName();
                String section = searchResult.getSection() == null ? "" : searchResult.getSection().getName();

                // Dont show anything if both are missing
                if (StringUtils.isEmpty(category) && StringUtils.isEmpty(section)) {
                    // With neither a category nor a section name, the breadcrumb line is hidden
                    // but the title stays.
                    UiUtils.setVisibility(breadcrumbText, View.GONE);
                } else {
                    UiUtils.setVisibility(breadcrumbText, View.VISIBLE);
                    // When only one name is present it is shown alone; when both are present they
                    // are joined by a bullet. For example, category Billing with section Refunds
                    // gives "Billing • Refunds", and category Billing with an empty section gives
                    // "Billing". Locale.US keeps the formatting independent of the device locale.
                    breadcrumbText.setText(StringUtils.isEmpty(category) ? section
                            : StringUtils.isEmpty(section) ? category
                            : String.format(
                            Locale.US,
                            "%s • %s",
                            category,
                            section));
                }
            }
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
