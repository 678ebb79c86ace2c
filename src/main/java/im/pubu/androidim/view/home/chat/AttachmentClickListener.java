/*
 * Opens an attachment's text in WebViewActivity when it is tapped. The click builds an intent that
 * carries the attachment title as "name", the description as "content" and a fixed type, then
 * starts it from the attachment view's context.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.WebViewActivity;
import im.pubu.androidim.common.data.model.Message;

class AttachmentClickListener implements View.OnClickListener {
    final AttachmentView attachmentView;
    final Message.AttachmentsEntity attachment;

    AttachmentClickListener(AttachmentView attachmentView, Message.AttachmentsEntity attachment) {
        this.attachmentView = attachmentView;
        this.attachment = attachment;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(attachmentView.getContext(), WebViewActivity.class);
        intent.putExtra("name", attachment.getTitle());
        // The type is fixed, so every attachment description is handed over as plain text.
        intent.putExtra("type", "text/plain");
        intent.putExtra("content", attachment.getDescription());
        attachmentView.getContext().startActivity(intent);
    }
}
