/*
 * Target for share intents. When account routing would not open HomeActivity, the share goes
 * unchanged to SigninActivity in a fresh task, with its action, type and extras plus an
 * "account_from" marker, and this screen closes. Otherwise the stored channels are queried, sorted
 * by ChannelComparatorFun and handed to ShareChannelsAction with the original intent.
 * reloadChannels reloads them off the main thread with LoadChannelsTask, whose result replaces the
 * contents of channels and refreshes the list's adapter.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.ChannelComparatorFun;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.utils.CommonUtils;

import java.util.List;

/**
 * 分享页面
 */
public class ShareActivity extends BaseActivity {

	RecyclerView shareList;
	View emptyView;
	/**
	 * Filled in place by LoadChannelsTask, so it must be non-null and be the same list the share
	 * list's adapter displays.
	 */
	List<Channel> channels;

	private String siteName;
	private LoadChannelsTask channelTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		getToolbar().setNavigationIcon(R.drawable.ic_menu_close);
		setTitle(R.string.share);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		String action = intent.getAction();
		String type = intent.getType();
		Class launchClass = AccountUtils.getLaunchActivity(this);
		if (!HomeActivity.class.equals(launchClass)) {
			CommonUtils.showToast(this, getString(R.string.share_login));
			Intent loginIntent = new Intent(this, SigninActivity.class);
			loginIntent.setType(type);
			loginIntent.setAction(action);
			loginIntent.putExtras(intent);
			loginIntent.putExtra("account_from", "action_share");
			// NEW_TASK with CLEAR_TASK drops the existing task, so sign-in starts in a fresh one.
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(loginIntent);
			finish();
			return;
		}
		emptyView = findViewById(R.id.empty_view);
		shareList = (RecyclerView) findViewById(R.id.share_list);
		shareList.setLayoutManager(new LinearLayoutManager(this));
		siteName = LoginPreferencesFactory.getInstance(this).getSiteName();
		LocalChannelFactory channelFactory = new LocalChannelFactory(this);
		channelFactory.queryAllSorted(new ShareChannelsAction(this, intent), new ChannelComparatorFun());
		// The empty view shows until a loaded result hides it.
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Any running task is cancelled first, so only the newest one can update the list.
	 */
	final void reloadChannels() {
		if (channelTask != null) {
			channelTask.cancel(true);
		}
		channelTask = new LoadChannelsTask();
		channelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class LoadChannelsTask extends AsyncTask<Void, Void, List<Channel>> {

		@Override
		protected List<Channel> doInBackground(Void... voids) {
			return queryChannels(voids);
		}

		@Override
		protected void onPostExecute(List<Channel> channels) {
			showChannels(channels);
		}

		protected List<Channel> queryChannels(Void... voids) {
			// A task cancelled before it starts returns null without querying.
			if (isCancelled()) {
				return null;
			}
			return ChannelUtils.loadChannels(siteName);
		}

		protected void showChannels(List<Channel> channels) {
			// Null or cancelled results leave the list untouched.
			if (channels == null || isCancelled()) {
				return;
			}
			emptyView.setVisibility(View.GONE);
			ShareActivity.this.channels.clear();
			ShareActivity.this.channels.addAll(channels);
			shareList.getAdapter().notifyDataSetChanged();
		}
	}


}
