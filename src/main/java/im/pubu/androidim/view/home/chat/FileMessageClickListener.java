package im.pubu.androidim.view.home.chat;

import android.view.View;

import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.utils.FileAttachmentHelper;

/**
 * Opens the file of a file message. Every value is captured at bind time and passed unchanged to
 * FileAttachmentHelper.openFileDetail.
 */
class FileMessageClickListener implements View.OnClickListener {
    final FileMessageView messageView;
    final int position;
    final FileInfo info;
    final String url;
    final String fileName;

    FileMessageClickListener(FileMessageView messageView, int position, FileInfo info, String url, String fileName) {
        this.messageView = messageView;
        this.position = position;
        this.info = info;
        this.url = url;
        this.fileName = fileName;
    }


    @Override
    public void onClick(View v) {
        FileAttachmentHelper.openFileDetail(messageView.mContext, position, info, url, fileName);
    }


}
