package im.pubu.androidim.view.mine;

import android.support.v7.widget.RecyclerView;

class FavoriteScrollListener extends RecyclerView.OnScrollListener {
    final FavoriteListFragment fragment;

    FavoriteScrollListener(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The end is reached when the last visible index plus one equals the item count, for example
     * index 19 of 20 items; checking only at idle triggers once per stop rather than on every
     * frame.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        //  判断是否滑动到底部
        if (fragment.adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && (fragment.lastVisiblePosition + 1) == fragment.adapter.getItemCount()) {
            fragment.loadFavorites(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Stored on the fragment because only this callback sees scroll progress.
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
