/*
 * Opens ShowImageActivity for one image message when its view is clicked, passing the stored url.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ShowImageActivity;

class ImageMessageClickListener implements View.OnClickListener {
    final ImageMessageView view;
    final String url;

    ImageMessageClickListener(ImageMessageView imv, String url) {
        this.view = imv;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.view.mContext, ShowImageActivity.class);
        // The url captured at construction is sent under the "url" key, the extra
        // ShowImageActivity reads.
        intent.putExtra("url", this.url);
        this.view.mContext.startActivity(intent);
    }
}
