/*
 * Handles later pages of search results. With append true it puts the batch ahead of the current
 * rows and keeps the same rows in view; otherwise it adds the batch at the end. Either way loading
 * ends and the spinner stops. A null or empty result, or a failure, shows a snackbar.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.List;

class SearchResultCallback extends RequestCallback<ListDataModel<Message>> {
    final SearchMessageActivity activity;
    final boolean append;

    SearchResultCallback(SearchMessageActivity activity, Activity host, View emptyView,
                         ProgressDialogFragment loadingDialog, boolean append) {
        super(host, emptyView, loadingDialog);
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onSucceeded(ListDataModel<Message> result) {
        super.onSucceeded(result);
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
        List<Message> messages = result.data;
        if (messages != null && messages.size() > 0) {
            if (append) {
                // The last visible position is read before inserting, so it can be shifted by the
                // number of new rows.
                int lastPosition = activity.layoutManager.findLastVisibleItemPosition();
                int addItemCount = messages.size();
                // Each message goes to index 0 in turn, so the batch lands in reverse order: [a,
                // b, c] becomes [c, b, a] ahead of the old rows.
                for (int i = 0; i < addItemCount; i++) {
                    activity.messages.add(0, messages.get(i));
                }
                activity.adapter.notifyDataSetChanged();
                // With row 5 last visible and 20 messages added, the list scrolls to 25, which
                // keeps the same message in view.
                activity.messageList.scrollToPosition(lastPosition + addItemCount);
            } else {
                // Without append, the batch goes after the existing rows in the order received.
                activity.messages.addAll(messages);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            CommonUtils.showSnackbar(activity.messageList, activity.getString(R.string.chat_not_result));
        }
    }

    @Override
    public void onFailure(ApiError apiError) {
        super.onFailure(apiError);
        activity.isLoading = false;
        activity.refreshLayout.setRefreshing(false);
        CommonUtils.showSnackbar(activity.messageList, activity.getString(R.string.im_netfail));
    }
}
