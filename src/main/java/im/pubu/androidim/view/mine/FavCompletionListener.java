/*
 * Resets a favorite voice item's playback state once its MediaPlayer reaches the end.
 */
package im.pubu.androidim.view.mine;

import android.media.MediaPlayer;

import im.pubu.androidim.model.mine.FavRecyclerAdapter;

class FavCompletionListener implements MediaPlayer.OnCompletionListener {
    final FavVoiceItemView view;
    final FavRecyclerAdapter.CellViewHolder holder;

    FavCompletionListener(FavVoiceItemView vv, FavRecyclerAdapter.CellViewHolder vh) {
        this.view = vv;
        this.holder = vh;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Release comes before the field is nulled so the player's resources are freed; mIsPlaying
        // and the selected look of tempView are cleared to match.
        this.view.mMediaPlayer.release();
        this.view.mMediaPlayer = null;
        this.view.mIsPlaying = false;
        holder.tempView.setSelected(false);
    }
}
