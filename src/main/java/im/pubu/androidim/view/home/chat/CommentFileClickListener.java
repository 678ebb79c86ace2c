package im.pubu.androidim.view.home.chat;

import android.view.View;

import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.utils.FileAttachmentHelper;

/**
 * Opens a file attached to a comment. Every value is captured at bind time and passed unchanged to
 * FileAttachmentHelper.openFileDetail.
 */
class CommentFileClickListener implements View.OnClickListener {
    final CommentMessageView messageView;
    final int position;
    final FileInfo info;
    final String url;
    final String fileName;

    CommentFileClickListener(CommentMessageView messageView, int position, FileInfo info, String url, String fileName) {
        this.messageView = messageView;
        this.position = position;
        this.info = info;
        this.url = url;
        this.fileName = fileName;
    }


    @Override
    public void onClick(View view) {
        FileAttachmentHelper.openFileDetail(messageView.mContext, position, info, url, fileName);
    }
}
