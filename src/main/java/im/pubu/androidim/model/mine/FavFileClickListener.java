/*
 * Opens the file detail screen when a favorited file row is tapped, passing the stored values on
 * unchanged; the adapter fills position with the file type code and size with the formatted size
 * string.
 */
package im.pubu.androidim.model.mine;

import android.view.View;

import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.utils.FileAttachmentHelper;

class FavFileClickListener implements View.OnClickListener {

    final int position;
    final FileInfo info;
    final String size;
    final FavRecyclerAdapter adapter;

    FavFileClickListener(FavRecyclerAdapter adapter, int position, FileInfo info, String size) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
        this.size = size;
    }

    @Override
    public void onClick(View v) {
        FileAttachmentHelper.openFileDetail(adapter.activity, position, info, size);
    }
}
