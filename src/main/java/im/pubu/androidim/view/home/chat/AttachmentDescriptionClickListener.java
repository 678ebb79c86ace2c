/*
 * Starts WebViewActivity to show an attachment entity's description as plain text, titled with the
 * entity's title, when the bound view is clicked.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.WebViewActivity;
import im.pubu.androidim.common.data.model.Message;

class AttachmentDescriptionClickListener implements View.OnClickListener {
    final AttachmentView view;
    final Message.AttachmentsEntity entity;

    AttachmentDescriptionClickListener(AttachmentView view, Message.AttachmentsEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Context comes from the stored AttachmentView; the clicked view v is ignored.
        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
        intent.putExtra("name", entity.getTitle());
        intent.putExtra("type", "text/plain");
        intent.putExtra("content", entity.getDescription());
        view.getContext().startActivity(intent);
    }
}
