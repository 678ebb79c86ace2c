/*
 * Finishes a file download. Success relabels the button to open and opens the file; failure
 * deletes whatever was written and shows a snackbar on the tapped view.
 */
package im.pubu.androidim;

import android.view.View;

import im.pubu.androidim.model.files.FileDownloadTask;
import im.pubu.androidim.utils.CommonUtils;

class ShowFileDownloadCallback implements FileDownloadTask.DownloadCallback {
    final ShowFileClickListener parent;
    final View view;

    ShowFileDownloadCallback(ShowFileClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        parent.openButton.setText(R.string.file_preview_open);
        parent.activity.openFile();
    }

    @Override
    public void onFailure() {
        // download fail, delete temp file
        if (parent.activity.file.exists()) {
            // Removing the partial file means the next tap downloads again instead of opening an
            // incomplete file.
            parent.activity.file.delete();
        }
        CommonUtils.showSnackbar(view, parent.activity.getString(R.string.file_download_fail));
    }

}
