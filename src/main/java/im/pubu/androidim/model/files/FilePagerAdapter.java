/*
 * Supplies a set of file-list pages to a view pager, with each title kept in a parallel list at
 * the same index as its page. addPage appends both together, refreshPages clears every page's
 * files, and setPageVisible makes one page load its files. Together these let a caller clear all
 * pages and reload only the page on screen.
 */
package im.pubu.androidim.model.files;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import im.pubu.androidim.view.file.FileContentFragment;

import java.util.ArrayList;
import java.util.List;

public class FilePagerAdapter extends FragmentPagerAdapter {
    private final List<FileContentFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * getCount reads the list size directly and nothing here calls notifyDataSetChanged, so pages
     * should be added before the adapter is attached to a pager.
     */
    public void addPage(FileContentFragment fragment, String name) {
        fragments.add(fragment);
        titles.add(name);
    }

    public void refreshPages() {
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            fragments.get(i).clearFiles();
        }
    }

    public void setPageVisible(int position){
        // Passes true to loadFiles; position must be a valid index, or the list throws.
        fragments.get(position).loadFiles(true);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
