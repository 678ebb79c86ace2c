/*
 * A pull-to-refresh gesture reloads favorites from the first page, subject to the fragment's
 * loading guard.
 */
package im.pubu.androidim.view.mine;

import android.support.v4.widget.SwipeRefreshLayout;

class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FavoriteListFragment fragment;

    FavoriteRefreshListener(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFavorites(true);
    }
}
