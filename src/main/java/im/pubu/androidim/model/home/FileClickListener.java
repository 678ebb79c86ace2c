/*
 * Opens the detail view for a file from a favourites row. It passes the stored type code as level,
 * with the FileInfo as it is, to FileAttachmentHelper.openFileDetail, and makes no network
 * request.
 */
package im.pubu.androidim.model.home;

import android.view.View;

import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.utils.FileAttachmentHelper;

class FileClickListener implements View.OnClickListener {
    final FavMessageAdapter owner;
    final int level;
    final FileInfo file;
    /**
     * FavMessageAdapter fills this with the formatted file size string.
     */
    final String name;

    FileClickListener(FavMessageAdapter owner, int level, FileInfo file, String name) {
        this.owner = owner;
        this.level = level;
        this.file = file;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        FileAttachmentHelper.openFileDetail(this.owner.activity, this.level, this.file, this.name);
    }
}
