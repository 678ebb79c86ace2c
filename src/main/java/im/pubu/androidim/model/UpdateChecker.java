/*
 * Checks the server for a newer app version and, when asked, downloads the APK in the background
 * for installation; the activity field is shared with the dialog and download listeners.
 */
package im.pubu.androidim.model;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import im.pubu.androidim.common.data.api.UpdateService;
import im.pubu.androidim.model.files.FileDownloadTask;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.io.File;

public class UpdateChecker {

    FragmentActivity activity;
    private FileDownloadTask downloadTask;

    public UpdateChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public void checkUpdate() {
        String currentVersion = "1.10.2";
        String currentRevision = String.valueOf(0);

         // Null anchor and dialog: the check runs without a loading indicator.
         new UpdateService().checkUpdate(currentVersion, currentRevision, new UpdateCheckCallback(this, activity, null, null));
    }

    void downloadAndInstall(String url) {
        final ProgressDialogFragment loadingDialog = new ProgressDialogFragment();
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        String apkFolderPath = CommonUtils.getDownloadDir(activity).getPath();
        // Fixed file name, so each download replaces the previous APK; a stale copy is deleted
        // first.
        String apkFilePath = "pubu-latest.apk";
        final File apkFile = new File(apkFolderPath, apkFilePath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        downloadTask = new FileDownloadTask(activity, url, apkFile.getPath(), loadingDialog);
        downloadTask.setCallback(new DownloadListener(this, apkFile));
        // The thread pool lets the download run beside other AsyncTasks instead of queuing behind
        // them.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancelDownload() {
        // No-op before any download or once cancelled; cancel(true) may interrupt the running
        // task.
        if (downloadTask != null && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }
    }
}
