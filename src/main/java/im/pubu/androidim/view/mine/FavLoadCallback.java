/*
 * Handles the result of one favorites page request for FavFragment. Both the success path and the
 * error path clear the fragment's loading flag and stop the refresh spinner, so a later load is
 * not blocked. On success the page is appended to the shared list and the adapter is notified.
 */
package im.pubu.androidim.view.mine;

import android.app.Activity;
import android.app.ProgressDialog;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.FavInfo;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.model.ApiCallback;

class FavLoadCallback extends ApiCallback<ListDataModel<FavInfo>> {
    final FavFragment fragment;

    FavLoadCallback(FavFragment f, Activity activity, ProgressDialog pd) {
        super(activity, pd);
        this.fragment = f;
    }

    @Override
    public void onSuccess(ListDataModel<FavInfo> data) {
        // The base handling runs first, then the fragment state is updated.
        super.onSuccess(data);

        this.fragment.loading = false;
        this.fragment.refreshLayout.setRefreshing(false);
        // Items are appended, not replaced, so each page extends the list; a refresh has already
        // emptied it in loadFavorites.
        this.fragment.favList.addAll(data.data);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiError error) {
        // State is reset before the base error handling runs.
        this.fragment.loading = false;
        this.fragment.refreshLayout.setRefreshing(false);
        super.onError(error);
    }
}
