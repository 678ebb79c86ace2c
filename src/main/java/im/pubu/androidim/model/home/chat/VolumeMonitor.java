/*
 * Background loop that samples the recorder's peak amplitude every 100 ms and posts a
 * VolumeBarUpdater to the UI thread, ending once recording is false or the recorder is gone.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Activity;
import android.os.SystemClock;

class VolumeMonitor implements Runnable {
    final AudioRecorder recorder;
    final Activity activity;

    VolumeMonitor(AudioRecorder recorder, Activity activity) {
        this.recorder = recorder;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (recorder.recording && recorder.recorder != null) {
                // getMaxAmplitude gives 0 to 32767, so the level runs from 1 to 6, e.g. 16384
                // gives 81920 / 32767 = 2, plus 1 = 3.
                int level = recorder.recorder.getMaxAmplitude() * 5 / 32767 + 1;
                activity.runOnUiThread(new VolumeBarUpdater(this, level));
                SystemClock.sleep(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
