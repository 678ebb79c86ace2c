/*
 * Opens the image viewer on tap by passing the stored path as the "url" extra to
 * ShowImageActivity, started from the message view's context.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ShowImageActivity;

class ImageClickListener implements View.OnClickListener {
    final ImageMessageView messageView;
    final String url;

    ImageClickListener(ImageMessageView imageMessageView, String localPath) {
        this.messageView = imageMessageView;
        // The localPath argument becomes the url field, so the extra carries whatever path the
        // caller bound.
        this.url = localPath;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(messageView.mContext, ShowImageActivity.class);
        intent.putExtra("url", url);
        messageView.mContext.startActivity(intent);
    }
}
