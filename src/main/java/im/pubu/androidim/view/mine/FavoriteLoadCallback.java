/*
 * Finishes a favorites request for FavoriteListFragment. Both outcomes clear the loading flag and
 * stop the refresh spinner, and a success also appends the returned page to the shared list and
 * notifies the adapter.
 */
package im.pubu.androidim.view.mine;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.FavInfo;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class FavoriteLoadCallback extends RequestCallback<ListDataModel<FavInfo>> {
    final FavoriteListFragment fragment;

    FavoriteLoadCallback(FavoriteListFragment fragment, Activity parent, View emptyView, ProgressDialogFragment progressDialog) {
        // The fragment passes its recycler view as emptyView and null for progressDialog.
        super(parent, emptyView, progressDialog);
        this.fragment = fragment;
    }

    @Override
    public void onSucceeded(ListDataModel<FavInfo> favoriteInfoListModel) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        // Appending works for both paging and refresh, because a refresh clears the list before
        // the request is sent.
        fragment.favorites.addAll(favoriteInfoListModel.data);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiError apiError) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
    }
}
