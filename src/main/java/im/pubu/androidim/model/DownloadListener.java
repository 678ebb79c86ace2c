/*
 * Download callback for the update APK: on success it asks the system to install the file, on
 * failure it removes the file and shows a toast.
 */
package im.pubu.androidim.model;

import android.content.Intent;
import android.net.Uri;

import im.pubu.androidim.R;
import im.pubu.androidim.model.files.FileDownloadTask;
import im.pubu.androidim.utils.CommonUtils;

import java.io.File;

class DownloadListener implements FileDownloadTask.DownloadCallback {
    final UpdateChecker checker;
    final File apkFile;

    DownloadListener(UpdateChecker checker, File apkFile) {
        this.checker = checker;
        this.apkFile = apkFile;
    }

    @Override
    public void onSuccess() {
        Intent installApk = new Intent(Intent.ACTION_VIEW);
        installApk.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Starts the installer only if some activity resolves the intent, avoiding
        // ActivityNotFoundException.
        if (installApk.resolveActivity(checker.activity.getPackageManager()) != null) {
            checker.activity.startActivity(installApk);
        }
    }

    @Override
    public void onFailure() {
        // Deletes the partial file so it is not left behind after a failed download.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        CommonUtils.showToast(checker.activity, checker.activity.getString(R.string.file_download_fail));
    }
}
