/*
 * Main screen with four bottom tabs, whose views and fragments sit at matching indexes 0 to 3 in
 * tabViews and fragments. selectTab swaps fragments by hiding and showing them, sets the toolbar
 * title and elevation, moves the selected state and records the choice in tabIndex, which is saved
 * across recreation. onCreate also binds RtmService through HomeServiceConnection, starts an
 * update check, sets up push and reloads the user's own info; onDestroy releases the binding, the
 * listener and the download. HomeFragment reports unread counts back through onUnreadCountChanged.
 */
package im.pubu.androidim;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.model.UpdateChecker;
import im.pubu.androidim.model.mine.MineUpdateListener;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.contact.ContactFragment;
import im.pubu.androidim.view.file.FileTabsFragment;
import im.pubu.androidim.view.home.HomeFragment;
import im.pubu.androidim.view.home.HomeTabItemView;
import im.pubu.androidim.view.home.ToolbarView;
import im.pubu.androidim.view.mine.MineFragment;
import im.pubu.rtm.RtmClient;
import im.pubu.rtm.RtmService;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity implements HomeFragment.ChannelCountListener {

	/**
	 * Index of the visible tab into both tabViews and fragments; it must be restored before
	 * initTabs and initFragments read it.
	 */
	private int tabIndex = 0;
	/**
	 * Toolbar elevation in pixels, read from a dimension resource and used for every tab except
	 * files, which gets 0.
	 */
	private float elevation = 0;
	private HomeTabItemView[] tabViews;
	private Fragment[] fragments;
	private HomeFragment homeFragment;
	private HomeTabItemView pubuTab;
	private ToolbarView toolbarView;
	private UpdateChecker homeModel;
	/**
	 * Not assigned in this class; onDestroy removes mineModel from it only when it has been set.
	 */
	RtmClient rtmManager;
	MineUpdateListener mineModel;
	private ServiceConnection rtmConnection = new HomeServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// After recreation the saved index is used, so the user returns to the same tab; a first
		// start stays on 0.
		if (savedInstanceState != null) {
			tabIndex = savedInstanceState.getInt("tabindex", 0);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// The custom toolbar exists only when account info is stored. Otherwise toolbarView stays
		// null, and every use of it checks for null.
		if (AccountPreferencesFactory.getInstance(this).getAccountInfo() != null) {
			getSupportActionBar().setTitle("");
			toolbarView = (ToolbarView) getLayoutInflater().inflate(R.layout.home_toolbar_view, null, false);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setCustomView(toolbarView);
		}
		elevation = getResources().getDimension(R.dimen.im_elevation);

		// initTabs runs first and marks tabViews[tabIndex] selected; initFragments then shows the
		// matching fragment.
		initTabs();
		initFragments();
		homeModel = new UpdateChecker(this);
		homeModel.checkUpdate();
		mineModel = new MineUpdateListener(this);

		Intent intent = new Intent(this, RtmService.class);
		// BIND_AUTO_CREATE starts the service if needed; the connection is released in onDestroy.
		bindService(intent, rtmConnection, Context.BIND_AUTO_CREATE);

		String brand = CommonUtils.getOsType(this);
		// Devices whose OS type is reported as "xiaomi" use the Mi push setup; all others use the
		// general one.
		if (TextUtils.equals(brand, "xiaomi")) {
			CommonUtils.initMiPush(this);
		} else {
			CommonUtils.initPush(this);
		}
		// 刷新用户个人信息
		AccountUtils.loadSelfInfo(this);
	}


	private void initTabs() {
		pubuTab = (HomeTabItemView) findViewById(R.id.home_tab_pubu);
		HomeTabItemView contactTab = (HomeTabItemView) findViewById(R.id.home_tab_contact);
		HomeTabItemView filesTab = (HomeTabItemView) findViewById(R.id.home_tab_files);
		HomeTabItemView profileTab = (HomeTabItemView) findViewById(R.id.home_tab_mine);
		pubuTab.initView(R.drawable.home_tab_pubu, getString(R.string.home_tab_pubu));
		contactTab.initView(R.drawable.home_tab_contact, getString(R.string.home_tab_contract));
		filesTab.initView(R.drawable.home_tab_files, getString(R.string.home_tab_file));
		profileTab.initView(R.drawable.home_tab_mine, getString(R.string.home_tab_mine));
		HomeClickListener tabClickListener = new HomeClickListener(this);
		pubuTab.setOnClickListener(tabClickListener);
		contactTab.setOnClickListener(tabClickListener);
		filesTab.setOnClickListener(tabClickListener);
		profileTab.setOnClickListener(tabClickListener);
		tabViews = new HomeTabItemView[]{pubuTab, contactTab, filesTab, profileTab};
		tabViews[tabIndex].setSelected(true);
	}

	private void initFragments() {
		homeFragment = new HomeFragment();
		homeFragment.setChannelCountListener(this);
		ContactFragment contactFragment = new ContactFragment();
		FileTabsFragment filesFragment = new FileTabsFragment();
		MineFragment mineFragment = new MineFragment();
		fragments = new Fragment[]{homeFragment, contactFragment, filesFragment, mineFragment};

		// Here index equals tabIndex, so selectTab only sets the toolbar and skips its fragment
		// swap; the transaction below adds and shows the first fragment itself.
		selectTab(tabIndex);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (!fragments[tabIndex].isAdded()) {
			transaction.add(R.id.home_content_fragment, fragments[tabIndex]);
		}
		transaction.show(fragments[tabIndex]).commitAllowingStateLoss();
	}

	void onTabClick(View view) {
		// The pubu tab and any unmatched id fall through to index 0, which logs no event.
		int index = 0;
		switch (view.getId()) {
			case R.id.home_tab_contact:
				index = 1;
				CommonUtils.logEvent("ShowUsers");
				break;
			case R.id.home_tab_files:
				index = 2;
				CommonUtils.logEvent("ShowFiles");
				break;
			case R.id.home_tab_mine:
				CommonUtils.logEvent("ShowMyProfile");
				index = 3;
				break;
			case R.id.home_tab_pubu:
				break;
		}

		selectTab(index);
	}

	private void selectTab(int index) {
		// The custom toolbar is hidden for every tab and shown again only for the pubu tab.
		if (toolbarView != null) {
			toolbarView.setVisibility(View.GONE);
		}
		switch (index) {
			case 0:
			case -1:
				if (toolbarView != null) {
					toolbarView.setVisibility(View.VISIBLE);
					getToolbar().setTitle("");
				} else {
					getToolbar().setTitle(getString(R.string.app_name));
				}
				setToolbarElevation(elevation);
				break;
			case 1:
				getToolbar().setTitle(getString(R.string.home_tab_contract));
				setToolbarElevation(elevation);
				break;
			case 2:
				getToolbar().setTitle(getString(R.string.home_tab_file));
				setToolbarElevation(0);
				break;
			case 3:
				getToolbar().setTitle(getString(R.string.home_tab_mine));
				setToolbarElevation(elevation);
				break;
		}

		// Example: moving from tab 0 to tab 2 hides fragments[0], adds fragments[2] on its first
		// visit, shows it, and moves the selected state from tabViews[0] to tabViews[2]. Hidden
		// fragments stay added, so their state is kept. Selecting the current tab changes nothing
		// here.
		if (tabIndex != index) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(fragments[tabIndex]);
			if (!fragments[index].isAdded()) {
				transaction.add(R.id.home_content_fragment, fragments[index]);
			}
			transaction.show(fragments[index]).commitAllowingStateLoss();

			tabViews[tabIndex].setSelected(false);
			tabViews[index].setSelected(true);
			tabIndex = index;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rtmManager != null) {
			rtmManager.removeListener(mineModel);
		}
		// unbindService throws IllegalArgumentException if the connection is not registered, so
		// the error is printed instead of crashing teardown.
		try {
			unbindService(rtmConnection);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (toolbarView != null) {
			toolbarView.destroy();
		}
		if (homeModel != null) {
			homeModel.cancelDownload();
		}
	}

	@Override
	public void onUnreadCountChanged(int count) {
		if (pubuTab != null) {
			pubuTab.setUnreadText(count);
		}
	}

	@Override
	protected void onUserResume() {
		// homeFragment was given this activity as its ChannelCountListener in initFragments.
		if (homeFragment != null) {
			homeFragment.notifyUnreadCount();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate always builds new tab fragments, so restored ones would lie under them.
		outState.remove("android:support:fragments");
		// Read back in onCreate under the same "tabindex" key.
		outState.putInt("tabindex", tabIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Failures while restoring view state are printed and ignored, leaving the state built in
		// onCreate.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no account info was stored at creation.
	 */
	public ToolbarView getToolbarView() {
		return toolbarView;
	}

	@Override
	public void onBackPressed() {
		if (CommonUtils.confirmExit(this)) {
			super.onBackPressed();
		}
	}
}
