/*
 * Opens the detail view for one file when its row is tapped. It passes along the type code and
 * formatted size that the adapter already computed during binding, so neither is worked out again.
 */
package im.pubu.androidim.model.files;

import android.view.View;

import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.utils.FileAttachmentHelper;

class FileClickListener implements View.OnClickListener {
    final FileContentRecyclerAdapter adapter;
    final int typeCode;
    final FileInfo info;
    final String size;

    FileClickListener(FileContentRecyclerAdapter adapter, int typeCode, FileInfo info, String size) {
        this.adapter = adapter;
        this.typeCode = typeCode;
        this.info = info;
        this.size = size;
    }

    @Override
    public void onClick(View v) {
        FileAttachmentHelper.openFileDetail(adapter.context, typeCode, info, size);
    }
}
