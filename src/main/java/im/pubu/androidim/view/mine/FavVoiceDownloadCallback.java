/*
 * Reports a favorite voice download to its cell. Success hides the progress view; failure hides
 * it, shows the status view and deletes any partial file.
 */
package im.pubu.androidim.view.mine;

import android.view.View;

import im.pubu.androidim.model.files.FileDownloadTask;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;

import java.io.File;

class FavVoiceDownloadCallback implements FileDownloadTask.DownloadCallback {
    final FavVoiceItemView voiceItemView;
    final FavRecyclerAdapter.CellViewHolder holder;
    final File file;

    FavVoiceDownloadCallback(FavVoiceItemView voiceItemView,
                             FavRecyclerAdapter.CellViewHolder holder, File file) {
        this.voiceItemView = voiceItemView;
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        holder.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        holder.progressView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.VISIBLE);
        // FavVoiceClickListener plays whenever the file exists, and bindViewHolder deletes a file
        // only when its length differs from a nonzero size, so removing the partial file here is
        // what makes a retry download again.
        if (file.exists()) {

            file.delete();
        }
    }
}
