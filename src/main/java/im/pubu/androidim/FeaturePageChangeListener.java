/*
 * Drives the feature intro pager. The dot tab indicator follows the selected page, and page index
 * 3 gets its own handling.
 */
package im.pubu.androidim;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import im.pubu.androidim.model.TabPagerAdapter;
import im.pubu.androidim.view.PointTabView;

class FeaturePageChangeListener implements ViewPager.OnPageChangeListener {
    final FeatureActivity activity;
    final ViewPager pager;
    final TabPagerAdapter pagerAdapter;
    final PointTabView tabView;

    FeaturePageChangeListener(FeatureActivity activity, ViewPager pager, TabPagerAdapter pagerAdapter, PointTabView tabView) {
        this.activity = activity;
        this.pager = pager;
        this.pagerAdapter = pagerAdapter;
        this.tabView = tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Once scrolling reaches index 3, a fake drag is started on the pager and the fragment at
        // index 3 is marked as visible to the user.
        if (position == 3) {
            pager.beginFakeDrag();
            Fragment fragment = pagerAdapter.getItem(3);
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Any page except index 3 moves the dot indicator, while index 3 hides the indicator
        // entirely.
        if (position != 3) {
            tabView.tabItemSeleted(position);
        } else {
            tabView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
