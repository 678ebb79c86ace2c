/*
 * Hides the recording dialog of the given touch listener when run; it is posted with a delay after
 * the finger lifts, and INVISIBLE keeps the dialog's layout space.
 */
package im.pubu.androidim.model.home.chat;

import android.view.View;

class HideVoiceViewTask implements Runnable {
    final VoiceRecordTouchListener touchListener;

    HideVoiceViewTask(VoiceRecordTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.voiceView.setVisibility(View.INVISIBLE);
    }
}
