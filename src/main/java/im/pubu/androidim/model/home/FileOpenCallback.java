/*
 * Receives the file details that FileActionClickListener requested and opens them. After the base
 * RequestCallback success handling, it takes the FileInfo from the response's data field. It
 * passes that FileInfo, with the listener's stored code and file name, to
 * FileAttachmentHelper.openFileDetail, using the search adapter's activity.
 */
package im.pubu.androidim.model.home;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.FileAttachmentHelper;
import im.pubu.androidim.view.ProgressDialogFragment;

class FileOpenCallback extends RequestCallback<DataModel<FileInfo>> {
    final FileActionClickListener owner;

    FileOpenCallback(FileActionClickListener owner, Activity activity, View view, ProgressDialogFragment progress) {
        super(activity, view, progress);
        this.owner = owner;
    }

    @Override
    public void onSuccess(DataModel<FileInfo> model) {
        super.onSuccess(model);
        FileInfo info = model.data;
        // The listener's position holds the file type code that SearchResultAdapter hands it.
        FileAttachmentHelper.openFileDetail(this.owner.owner.activity, this.owner.position, info, this.owner.fileName);
    }
}
