/*
 * Opens the full-screen image viewer for one attachment photo: a click starts ShowImageActivity
 * from the card's context, passing the photo URL under the "url" extra.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ShowImageActivity;

class AttachmentImageClickListener implements View.OnClickListener {
    final AttachmentView view;
    final String url;

    AttachmentImageClickListener(AttachmentView view, String url){
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.getContext(), ShowImageActivity.class);
        intent.putExtra("url", url);
        view.getContext().startActivity(intent);
    }

}
