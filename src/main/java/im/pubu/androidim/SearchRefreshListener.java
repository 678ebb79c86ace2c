package im.pubu.androidim;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉加载更多消息(向上为更多消息更早)
 */
class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SearchMessageActivity activity;

    SearchRefreshListener(SearchMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Drops repeat pulls while a load is running. The result callbacks clear isLoading on
        // success or failure.
        if (activity.isLoading) {
            return;
        } else {
            activity.isLoading = true;
        }
        // true asks for older messages to be added above the current ones.
        activity.loadMessages(true);
    }
}
