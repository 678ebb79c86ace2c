/*
 * Builds a tabbed pager of six FileContentFragment pages, one per file type, all filtered by the
 * same optional channel id from its arguments. Tab titles come from tabTitle, which
 * FileTabPageListener also uses for logging. The logged-in site name is stored when the view is
 * built and compared on each resume. When it differs, the pager adapter refreshes its pages and
 * marks the current one visible.
 */
package im.pubu.androidim.view.file;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.model.files.FilePagerAdapter;

public class FileTabsFragment extends Fragment {
    /**
     * 打开文件的tab页面，可以切换显示的文件类型
     */


    private FilePagerAdapter tabsAdapter;
    private ViewPager viewPager;

    //登录的账户
    private String lastSiteName;
    private String channelId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) return null;
        View view = inflater.inflate(R.layout.home_fragment_file, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.file_viewpager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.file_tabs);

        //参数
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments channelId stays null, and each page then reads the missing channel
            // as empty, meaning no channel filter.
            channelId = args.getString("channelid", "");
        }

        //准备viewpager
        tabsAdapter = new FilePagerAdapter(getChildFragmentManager());
        // Page order must match tabTitle's indexes; the first page passes a null type for the
        // all-files tab.
        tabsAdapter.addPage(createFileFragment(null), tabTitle(0));
        tabsAdapter.addPage(createFileFragment("image"), tabTitle(1));
        tabsAdapter.addPage(createFileFragment("doc"), tabTitle(2));
        tabsAdapter.addPage(createFileFragment("compressed"), tabTitle(3));
        tabsAdapter.addPage(createFileFragment("snippet"), tabTitle(4));
        tabsAdapter.addPage(createFileFragment("other"), tabTitle(5));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(tabsAdapter);
        viewPager.addOnPageChangeListener(new FileTabPageListener(this));

        tabLayout.setupWithViewPager(viewPager);

        lastSiteName = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();

        return view;
    }

    private  FileContentFragment createFileFragment(String type) {
        Bundle args = new Bundle();
        args.putString("filearg_extra", type);
        args.putString("channelid", channelId);

        FileContentFragment fragment = new FileContentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Any position above 4, including out-of-range ones, gets the other title.
     */
    String tabTitle(int page) {
        return page == 0 ? getString(R.string.file_tab_all) :
                page == 1 ? getString(R.string.chat_picture) :
                page == 2 ? getString(R.string.file_tab_doc) :
                page == 3 ? getString(R.string.file_tab_zip) :
                page == 4 ? getString(R.string.file_tab_code) :
                getString(R.string.file_tab_other);
    }

    @Override
    public void onResume() {
        super.onResume();

        //当前选择的账户发生变化，则刷新各个Tab页面
        String now = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName();
        // After the account has been switched elsewhere, returning here reloads every tab for the
        // new site.
        if (!now.equals(lastSiteName)) {
            lastSiteName = now;

            tabsAdapter.refreshPages();
            tabsAdapter.setPageVisible(viewPager.getCurrentItem());
        }
    }
}
