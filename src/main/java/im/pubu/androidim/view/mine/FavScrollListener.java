/*
 * Triggers loading the next favorites page when scrolling stops at the last item.
 */
package im.pubu.androidim.view.mine;

import android.support.v7.widget.RecyclerView;

class FavScrollListener extends RecyclerView.OnScrollListener {
    final FavFragment fragment;

    FavScrollListener(FavFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && this.fragment.lastVisiblePosition + 1 == this.fragment.adapter.getItemCount()) {
            this.fragment.loadFavorites(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Updated on every scroll step, so the idle check sees the final position.
        this.fragment.lastVisiblePosition = this.fragment.layoutManager.findLastVisibleItemPosition();
    }
}
