/*
 * Shows a channel's messages in a RecyclerView, fetched from MessageApi twenty at a time, and
 * passes the same messages list to ChatAdapter. SearchRefreshListener, SearchScrollListener and
 * SearchLoadRunnable each receive this activity. loadMessages builds one SearchResultCallback per
 * request, handing it the list view, loading dialog and direction.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.MessageApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息搜索结果页面
 */

public class SearchMessageActivity extends BaseActivity {

	SwipeRefreshLayout refreshLayout;
	RecyclerView messageList;
	LinearLayoutManager layoutManager;
	ChatAdapter adapter;
	ProgressDialogFragment loadingView;
	MessageApi messageApi;
	/**
	 * Shared with ChatAdapter as its data source; loadMessages uses its first and last entries as
	 * paging anchors.
	 */
	List<Message> messages = new ArrayList<>(40);

	String channelId;
	String messageId;
	int pageIndex;
	/**
	 * While true, startRefresh posts no further load.
	 */
	boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_message);

		Intent intent = getIntent();
		if (intent != null) {
			channelId = intent.getStringExtra("channelid");
			messageId = intent.getStringExtra("messageId");
			String channelName = intent.getStringExtra("channelname");
			boolean isPerson = intent.getBooleanExtra("isPerson", false);

			refreshLayout = (SwipeRefreshLayout) findViewById(R.id.search_message_swipelayout);
			messageList = (RecyclerView) findViewById(R.id.search_message_list);
			layoutManager = new LinearLayoutManager(this);
			messageList.setLayoutManager(layoutManager);

			loadingView = new ProgressDialogFragment();
			setTitle(getString(R.string.search_result_scan, channelName));
			initActionBar();

			String teamDomain = LoginPreferencesFactory.getInstance(this).getSiteName();
			UserInfo user = AccountUtils.getLoginUser(this);
			messageApi = new MessageApi(teamDomain);
			adapter = new ChatAdapter(this, isPerson, messages, user, channelId);

			CommonUtils.applyRefreshColors(refreshLayout);
			refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
			// The first load starts before the scroll listener is attached.
			startRefresh();
			// Clearing first leaves exactly one scroll listener on the list.
			messageList.clearOnScrollListeners();
			messageList.addOnScrollListener(new SearchScrollListener(this));
		}
	}

	private void startRefresh() {
		if (!isLoading) {
			isLoading = true;
			// Posting defers the load to the refresh layout's message queue, after onCreate
			// returns.
			refreshLayout.post(new SearchLoadRunnable(this));
		}
	}

	public void loadMessages(boolean isMore) {
		SearchResultCallback callback = new SearchResultCallback(this, this,
				messageList, loadingView, isMore);

		// isMore anchors on the first stored message with flag 1; otherwise it anchors on the last
		// with flag 0. Either way it asks for 20 messages ordered by "created". Example: with
		// messages [m1, m2, m3], isMore requests from m1 and a plain load from m3; an empty list
		// sends a null anchor.
		if (isMore) {
			String mid = messages.size() > 0 ? messages.get(0).getId() : null;
			messageApi.listMessages(channelId, 20, mid, 1, "created", callback);
		} else {
			String mid = messages.size() > 0 ? messages.get(messages.size() - 1).getId() : null;
			messageApi.listMessages(channelId, 20, mid, 0, "created", callback);
		}
	}
}
