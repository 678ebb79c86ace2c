/*
 * Receives each file-list page from FileApi and writes the result straight into
 * FileContentFragment's shared fields.
 */
package im.pubu.androidim.view.file;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class FileContentRequestCallback extends RequestCallback<ListDataModel<FileInfo>> {

    final FileContentFragment fragment;

    FileContentRequestCallback(FileContentFragment fragment, Activity activity, View anchorView, ProgressDialogFragment handler) {
        super(activity, anchorView, handler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ListDataModel<FileInfo> data) {
        // loading is cleared on both the success and error paths so the next refresh or page
        // request can start, and the spinner stops either way.
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);

        // New files are appended, not replaced; a refresh has already emptied the list before its
        // request.
        fragment.files.addAll(data.data);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiError error) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);

        // The error itself is then handled by the base RequestCallback.
        super.onError(error);
    }
}
