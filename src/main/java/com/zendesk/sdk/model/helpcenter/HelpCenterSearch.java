package com.zendesk.sdk.model.helpcenter;

import com.zendesk.util.StringUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Wrapper class containing configuration related to search queries
 */
public class HelpCenterSearch implements Serializable, Cloneable {

    /**
     * Main query value
     */
    private String mQuery;

    /**
     * Locale for the query
     */
    private Locale mLocale;

    /**
     * Which items to include in the results, as a comma separated list
     */
    private String mInclude;

    /**
     * A comma separated list of labels
     */
    private String mLabelNames;

    /**
     * The categoryId to search inside
     */
    private Long mCategoryId;

    /**
     * The sectionId to search inside
     */
    private Long mSectionId;

    /**
     * The page number
     */
    private Integer mPage;

    /**
     * The number of elements to return per page
     */
    private Integer mPerPage;

    private HelpCenterSearch() {
        // Force use of builder
    }

    public String getQuery() {
        return mQuery;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public String getInclude() {
        return mInclude;
    }

    public String getLabelNames() {
        return mLabelNames;
    }

    public Long getCategoryId() {
        return mCategoryId;
    }

    public Long getSectionId() {
        return mSectionId;
    }

    public Integer getPage() {
        return mPage;
    }

    public Integer getPerPage() {
        return mPerPage;
    }

    /**
     * Clone the existing helpcenter search settings with a new query
     * @param query new query to set
     * @return new config object with this config copied and the query set to query param
     */
    public HelpCenterSearch withQuery(String query) {
        // Fallback result if clone fails: an empty search without the new query.
        HelpCenterSearch search = new HelpCenterSearch();
        try {
            // Shallow copy. Every field is a String, Locale, Long or Integer, so sharing them
            // leaves this object unchanged.
            search = (HelpCenterSearch) super.clone();
            search.mQuery = query;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return search;
    }

    public static class Builder {

        private String mQuery;
        private Locale mLocale;
        /**
         * Kept as arrays until build() joins them into comma-separated strings.
         */
        private String[] mInclude;
        private String[] mLabelNames;
        private Long mCategoryId;
        private Long mSectionId;
        private Integer mPage;
        private Integer mPerPage;

        public Builder withQuery(String query) {
            mQuery = query;
            return this;
        }

        public Builder forLocale(Locale locale) {
            mLocale = locale;
            return this;
        }

        /**
         * Stores the caller's array itself, so changes to that array before build() are included.
         */
        public Builder withIncludes(String... includes) {
            mInclude = includes;
            return this;
        }

        /**
         * Same as withIncludes: the array is not copied until build() converts it.
         */
        public Builder withLabelNames(String... labelNames) {
            mLabelNames = labelNames;
            return this;
        }

        public Builder withCategoryId(Long categoryId) {
            mCategoryId = categoryId;
            return this;
        }

        public Builder withSectionId(Long sectionId) {
            mSectionId = sectionId;
            return this;
        }

        public Builder page(Integer page) {
            mPage = page;
            return this;
        }

        public Builder perPage(Integer perPage) {
            mPerPage = perPage;
            return this;
        }

        /**
         * Fields that were never set stay null in the result. Two includes such as "a" and "b"
         * become one comma-separated string.
         */
        public HelpCenterSearch build() {
            final HelpCenterSearch search = new HelpCenterSearch();
            search.mQuery = mQuery;
            search.mLocale = mLocale;
            search.mInclude = StringUtils.toCsvString(mInclude);
            search.mLabelNames = StringUtils.toCsvString(mLabelNames);
            search.mCategoryId = mCategoryId;
            search.mSectionId = mSectionId;
            search.mPage = mPage;
            search.mPerPage = mPerPage;
            return search;
        }
    }

}
