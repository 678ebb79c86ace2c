/*
 * Fills the search result screen with the first batch of messages. On success it replaces the
 * list, attaches the adapter and an item decoration, and scrolls to the middle. On failure it only
 * ends the loading state.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.model.home.chat.ChatItemDecoration;
import im.pubu.androidim.view.ProgressDialogFragment;

class SearchLoadCallback extends RequestCallback<ListDataModel<Message>> {
    final SearchLoadRunnable runnable;

    SearchLoadCallback(SearchLoadRunnable runnable, Activity activity, View loadingView, ProgressDialogFragment loadingDialog) {
        super(activity, loadingView, loadingDialog);
        this.runnable = runnable;
    }

    @Override
    public void onSucceeded(ListDataModel<Message> result) {
        // isLoading is cleared on both paths, so SearchRefreshListener accepts the next pull.
        runnable.activity.isLoading = false;
        runnable.activity.refreshLayout.setRefreshing(false);
        // Clearing before addAll replaces any earlier contents rather than adding to them.
        runnable.activity.messages.clear();
        runnable.activity.messages.addAll(result.data);
        runnable.activity.adapter.notifyDataSetChanged();
        runnable.activity.messageList.setAdapter(runnable.activity.adapter);
        runnable.activity.messageList.addItemDecoration(new ChatItemDecoration());
        // With 20 messages this scrolls to position 10.
        runnable.activity.messageList.scrollToPosition(runnable.activity.messages.size() / 2);
    }

    @Override
    public void onFailure(ApiError apiError) {
        super.onFailure(apiError);
        runnable.activity.isLoading = false;
        runnable.activity.refreshLayout.setRefreshing(false);
    }
}
