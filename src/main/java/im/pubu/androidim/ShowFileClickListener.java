/*
 * Opens the file shown on the screen when tapped, downloading it first if it is not on disk. The
 * download runs in FileDownloadTask with a horizontal progress dialog and reports back through
 * ShowFileDownloadCallback.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import im.pubu.androidim.model.files.FileDownloadTask;
import im.pubu.androidim.view.ProgressDialogFragment;

class ShowFileClickListener implements View.OnClickListener {
    final ShowFileActivity activity;
    final String fileName;
    final Button openButton;

    ShowFileClickListener(ShowFileActivity activity, String fileName, Button openButton) {
        this.activity = activity;
        this.fileName = fileName;
        this.openButton = openButton;
    }

    @Override
    public void onClick(View v) {
        // The branch depends only on whether the file exists, which is why a failed download
        // deletes its partial file.
        if (!activity.file.exists()) {
            ProgressDialogFragment progressDialog = new ProgressDialogFragment();
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            FileDownloadTask fileTask = new FileDownloadTask(activity, fileName, activity.file.getPath(), progressDialog);
            fileTask.setCallback(new ShowFileDownloadCallback(this, v));
            // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks rather than
            // wait in the default serial queue.
            fileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            activity.openFile();
        }
    }

}
