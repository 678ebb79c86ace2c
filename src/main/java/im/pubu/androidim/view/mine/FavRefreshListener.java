/*
 * A swipe-to-refresh gesture reloads favorites from the first page.
 */
package im.pubu.androidim.view.mine;

import android.support.v4.widget.SwipeRefreshLayout;

class FavRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavFragment fragment;

    FavRefreshListener(FavFragment f) {
        this.fragment = f;
    }

    @Override
    public void onRefresh() {
        // Passing true empties the list before the request goes out.
        this.fragment.loadFavorites(true);
    }
}
