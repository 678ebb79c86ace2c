/*
 * Loads more search results when the list comes to rest with its last row visible. onScrolled
 * records the last visible position, and the idle check compares it with the item count.
 */
package im.pubu.androidim;

import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchMessageActivity activity;

    SearchScrollListener(SearchMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滚动
            // With 20 items, a last visible position of 19 gives 19 + 1 = 20, which matches the
            // count and starts a load.
            if (activity.pageIndex + 1 == activity.adapter.getItemCount()) {
                activity.refreshLayout.setRefreshing(true);
                activity.loadMessages(false);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.pageIndex = activity.layoutManager.findLastVisibleItemPosition();
    }
}
