/*
 * Logs an analytics event each time a file tab is selected, tagged with that tab's title. The
 * scroll callbacks do nothing.
 */
package im.pubu.androidim.view.file;

import android.support.v4.view.ViewPager;

import im.pubu.androidim.utils.CommonUtils;

class FileTabChangeListener implements ViewPager.OnPageChangeListener {

    final FileTabsFragment owner;

    FileTabChangeListener(FileTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires on selection only, not while the pager is being dragged.
        CommonUtils.logEventWithAttr("switchFiles", "type", owner.tabTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
