/*
 * At the end of playback, returns the audio mode to normal if earpiece mode was used, releases and
 * clears the shared player, resets the playing flag and shows the play icon again.
 */
package im.pubu.androidim.view.mine;

import android.media.MediaPlayer;

import im.pubu.androidim.R;

class FavVoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final FavVoiceItemView voiceItemView;

    FavVoiceCompletionListener(FavVoiceItemView favVoiceItemView) {
        this.voiceItemView = favVoiceItemView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        voiceItemView.restoreAudioMode();
        voiceItemView.mMediaPlayer.release();
        voiceItemView.mMediaPlayer = null;
        voiceItemView.mIsPlaying = false;
        voiceItemView.mTempView.setImageResource(R.drawable.ic_play_circle);
    }
}
