/*
 * Receives one page of files for FileFragment. On success it appends the page to the shared list
 * and redraws. On error it stops the spinner and defers to the base callback. Both paths clear the
 * loading flag so the next load can start.
 */
package im.pubu.androidim.view.file;

import android.app.Activity;
import android.app.ProgressDialog;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.model.ApiCallback;

class FileLoadCallback extends ApiCallback<ListDataModel<FileInfo>> {

    final FileFragment fragment;

    FileLoadCallback(FileFragment fragment, Activity activity, ProgressDialog pd) {
        super(activity, pd);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ListDataModel<FileInfo> fileInfos) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        // Appends rather than replaces; loadFiles clears the list beforehand when refreshing.
        fragment.files.addAll(fileInfos.data);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiError error) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        super.onError(error);
    }
}
