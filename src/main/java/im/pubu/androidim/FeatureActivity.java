/*
 * Runs the first-launch guide: a ViewPager with three numbered FeatureFragment pages and a fourth
 * page chosen by where account routing would send the user. A PointTabView with three dots and a
 * rocket icon marks the pages. FeaturePageChangeListener receives the pager, adapter and tab view
 * to tie page changes to them. A back press leaves only after CommonUtils.confirmExit agrees.
 */
package im.pubu.androidim;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.model.TabPagerAdapter;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.PointTabView;
import im.pubu.androidim.view.account.AccountCheckFragment;
import im.pubu.androidim.view.account.WelcomeFragment;
import im.pubu.androidim.view.feature.FeatureFragment;

/**
 * 首次引导页
 */

public class FeatureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);

        ViewPager viewPager = (ViewPager) findViewById(R.id.feature_viewpager);
        PointTabView tabView = (PointTabView) findViewById(R.id.feature_pointtab);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(createPageFragment(0), null);
        adapter.addFragment(createPageFragment(1), null);
        adapter.addFragment(createPageFragment(2), null);

        // If launch routing points to AccountcheckActivity, the last page is the account check;
        // otherwise it is the welcome page.
        Class launchActivity = AccountUtils.getLaunchActivity(this);
        if (launchActivity.equals(AccountcheckActivity.class)) {
            adapter.addFragment(new AccountCheckFragment(), null);
        } else {
            adapter.addFragment(new WelcomeFragment(), null);
        }

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        // Three plain dots cover pages 0 to 2, and the rocket added next is the fourth item,
        // matching the four adapter pages.
        tabView.addTabItem(3);
        ImageView rocketView = new AppCompatImageView(this);
        rocketView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.feature_rocket));
        tabView.addTabItem(rocketView, CommonUtils.dpToPx(16));

        viewPager.addOnPageChangeListener(new FeaturePageChangeListener(this, viewPager, adapter, tabView));
    }

    /**
     * The page number goes into the "page" argument, so one fragment class renders each of the
     * first three pages.
     */
    private FeatureFragment createPageFragment(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        FeatureFragment fragment = new FeatureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        if (CommonUtils.confirmExit(this)) {
            super.onBackPressed();
        }
    }
}
