/*
 * Hides the recording overlay of a VoiceTouchListener; it is posted 400 ms after the finger lifts,
 * so the final status stays readable briefly.
 */
package im.pubu.androidim.model.home.chat;

import android.view.View;

class HideOverlayTask implements Runnable {

    final VoiceTouchListener owner;

    HideOverlayTask(VoiceTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.overlay.setVisibility(View.INVISIBLE);
    }
}
