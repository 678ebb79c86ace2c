package im.pubu.androidim.view.file;

import android.app.Activity;
import android.app.ProgressDialog;

import im.pubu.androidim.common.data.ErrorResponse2;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.model.ProgressCallback;

import java.util.List;

/**
 * Appends one loaded page of files and clears the loading flag so the next page can be requested.
 */
class FileLoadCallback extends ProgressCallback<List<FileInfo>> {

    final FileFragment fragment;

    FileLoadCallback(FileFragment fragment, Activity activity, ProgressDialog pd) {
        super(activity, pd);
        this.fragment = fragment;
    }

    @Override
    public void onFilesLoaded(List<FileInfo> fileInfos) {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        fragment.files.addAll(fileInfos);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(ErrorResponse2 error) {
        // The flag is cleared on failure too; otherwise no later load could ever start.
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        super.onLoadFailed(error);
    }
}
