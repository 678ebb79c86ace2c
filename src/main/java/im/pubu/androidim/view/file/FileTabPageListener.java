/*
 * Reports each file-tab switch through CommonUtils.logEventWithAttr as the event SwitchFiles, with
 * the selected tab's title under the key type; the scroll callbacks do nothing.
 */
package im.pubu.androidim.view.file;

import android.support.v4.view.ViewPager;

import im.pubu.androidim.utils.CommonUtils;

class FileTabPageListener implements ViewPager.OnPageChangeListener {

    final FileTabsFragment fragment;

    FileTabPageListener(FileTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The title comes from the fragment's string resources, so it follows the app's language.
        CommonUtils.logEventWithAttr("SwitchFiles", "type", fragment.tabTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
