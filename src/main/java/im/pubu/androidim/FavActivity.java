/*
 * Shows favorites in three swipeable tabs, each a FavoriteListFragment that gets its filter
 * through a "type" argument, with the TabLayout titles taken from the adapter's page titles.
 */
package im.pubu.androidim;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.model.TabPagerAdapter;
import im.pubu.androidim.view.mine.FavoriteListFragment;

public class FavActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fav);
		setToolbarElevation(0);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.fav_tabs);
		ViewPager viewPager = (ViewPager) findViewById(R.id.fav_viewpager);
		// Tabs appear in the order fragments are added, so the title passed with each fragment
		// must match its type.
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

		adapter.addFragment(createTabFragment(""), getString(R.string.file_tab_all));
		adapter.addFragment(createTabFragment("message"), getString(R.string.im_message));
		adapter.addFragment(createTabFragment("file"), getString(R.string.home_tab_file));

		// Keeps one page on each side alive, so from the middle tab all three fragments stay in
		// memory.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * Each call builds a new fragment. The type string reaches it only through its arguments
	 * Bundle, which Android keeps when it recreates the fragment.
	 */
	private FavoriteListFragment createTabFragment(String type) {
		Bundle data = new Bundle();
		data.putString("type", type);
		FavoriteListFragment fragment = new FavoriteListFragment();
		fragment.setArguments(data);
		return fragment;
	}
}
