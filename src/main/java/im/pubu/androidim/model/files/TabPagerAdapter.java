/*
 * Pager adapter backed by two parallel lists, fragments and titles, which addFragment keeps
 * index-aligned so that a position gives both a page and its tab title. refreshAll clears the
 * files of every fragment. selectFragment makes one fragment load its files, passing true.
 */
package im.pubu.androidim.model.files;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import im.pubu.androidim.view.file.FileFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class TabPagerAdapter extends FragmentPagerAdapter {
	private final List<FileFragment> fragments = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();

	public TabPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	public void addFragment(FileFragment fragment, String title) {
		this.fragments.add(fragment);
		this.titles.add(title);
	}

	public void refreshAll() {
		for (int i = 0, n = fragments.size(); i < n; i++) {
			fragments.get(i).clearFiles();
		}
	}

	// position must be within the number of added fragments, or the list lookup throws
	// IndexOutOfBoundsException.
	public void selectFragment(int position) {
		this.fragments.get(position).loadFiles(true);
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
