/*
 * Updates a favorite voice row when its audio download ends. The progress view is hidden on both
 * success and failure.
 */
package im.pubu.androidim.view.mine;

import android.view.View;

import im.pubu.androidim.model.files.DownloadTask;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;

import java.io.File;

class FavDownloadListener implements DownloadTask.DownloadCallback {
    final FavVoiceItemView view;
    final FavRecyclerAdapter.CellViewHolder holder;
    final File file;

    FavDownloadListener(FavVoiceItemView vv, FavRecyclerAdapter.CellViewHolder vh, File file) {
        this.view = vv;
        this.holder = vh;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        holder.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        // Failure also reveals the status view and deletes the partly written file, so no file
        // from the failed attempt remains at that path.
        holder.progressView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.VISIBLE);

        if (this.file.exists()) {
            this.file.delete();
        }
    }
}
