/*
 * When playback ends, this releases the view's shared MediaPlayer, clears it and the playing flag,
 * and turns the shared button back to the play icon.
 */
package im.pubu.androidim.view.home.chat;

import android.media.MediaPlayer;

import im.pubu.androidim.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceMessageView messageView;

    VoiceCompletionListener(VoiceMessageView voiceMessageView) {
        this.messageView = voiceMessageView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        messageView.mMediaPlayer.release();
        // A released player cannot be reused, so clearing the field makes the next playback build
        // a new one.
        messageView.mMediaPlayer = null;
        messageView.mIsPlaying = false;
        messageView.mTempView.setImageResource(R.drawable.ic_play_circle);

    }
}
