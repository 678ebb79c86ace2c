/*
 * Shows results for the "search_field" extra in three tabs. Each tab is a SearchResultFragment
 * that gets the search text and a type string through its arguments, with its title set in the
 * TabLayout. Nothing is built when the activity has no intent.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.model.TabPagerAdapter;
import im.pubu.androidim.view.home.SearchResultFragment;

/**
 * 搜索结果界面
 */
public class SearchActivity extends BaseActivity {

    /**
     * Read by createTabFragment, so it is assigned before any tab fragment is made.
     */
    private String searchField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setToolbarElevation(0);

        Intent intent = getIntent();
        if (intent != null) {
            searchField = intent.getStringExtra("search_field");
            // The search text fills the title's format placeholder.
            setTitle(getString(R.string.search_result_info, searchField));

            TabLayout tabLayout = (TabLayout) findViewById(R.id.search_tabs);
            ViewPager viewPager = (ViewPager) findViewById(R.id.search_viewpager);
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

            adapter.addFragment(createTabFragment(""), getString(R.string.file_tab_all));
            adapter.addFragment(createTabFragment("message"), getString(R.string.im_message));
            adapter.addFragment(createTabFragment("file"), getString(R.string.home_tab_file));

            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Every tab receives the same search text and differs only in type; the first tab's type is an
     * empty string.
     */
    private SearchResultFragment createTabFragment(String type) {
        Bundle data = new Bundle();
        data.putString("search_field", searchField);
        data.putString("type", type);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(data);
        return fragment;
    }
}
