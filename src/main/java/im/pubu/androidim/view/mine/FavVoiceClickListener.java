/*
 * Handles a tap on a favorited voice item. If no download is running it plays the cached file, or
 * it shows progress and starts a download when the file is missing; FavVoiceItemView.playVoice
 * toggles playback.
 */
package im.pubu.androidim.view.mine;

import android.view.View;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;

import java.io.File;

class FavVoiceClickListener implements View.OnClickListener {
    final FavVoiceItemView voiceItemView;
    final FavRecyclerAdapter.CellViewHolder holder;
    final File file;
    final Message.VoiceEntity entity;

    FavVoiceClickListener(FavVoiceItemView voiceItemView,
                          FavRecyclerAdapter.CellViewHolder holder, File file, Message.VoiceEntity entity) {
        this.voiceItemView = voiceItemView;
        this.holder = holder;
        this.file = file;
        this.entity = entity;
    }

    @Override
    public void onClick(final View v) {
        // A visible progressView means a fetch is pending, so taps are dropped until
        // FavVoiceDownloadCallback hides it.
        if (holder.progressView.getVisibility() == View.GONE) {
            if (file.exists()) {
                voiceItemView.playVoice(holder, file.getPath());
            } else {
                // Shown before downloadFile so a second tap during the fetch is ignored by the
                // check above.
                holder.progressView.setVisibility(View.VISIBLE);
                voiceItemView.downloadFile(holder, entity, file);
            }
        }
    }
}
