/*
 * On a click, opens the file detail for a favorited file. It passes FileAttachmentHelper the
 * adapter's activity along with the icon level, file info and size text captured when this
 * listener was created.
 */
package im.pubu.androidim.model.mine;

import android.view.View;

import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.utils.FileAttachmentHelper;

class FileClickListener implements View.OnClickListener {
    final FavRecyclerAdapter adapter;
    final int iconLevel;
    final FileInfo fileInfo;
    final String sizeText;

    FileClickListener(FavRecyclerAdapter adapter, int iconLevel, FileInfo fileInfo, String sizeText) {
        this.adapter = adapter;
        this.iconLevel = iconLevel;
        this.fileInfo = fileInfo;
        this.sizeText = sizeText;
    }

    @Override
    public void onClick(View v) {
        FileAttachmentHelper.openFileDetail(adapter.activity, iconLevel, fileInfo, sizeText);
    }
}
