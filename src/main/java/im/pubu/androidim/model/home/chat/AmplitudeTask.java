/*
 * Runs on a background thread started by VoiceRecorder.start, polling the recorder's peak
 * amplitude every 100 ms while recording and posting the resulting volume level to the UI thread
 * as a VolumeBarTask.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Activity;
import android.os.SystemClock;

class AmplitudeTask implements Runnable {

    final VoiceRecorder recorder;
    final Activity activity;

    AmplitudeTask(VoiceRecorder recorder, Activity activity) {
        this.recorder = recorder;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Both checks are needed because stop methods clear recording and null the recorder
            // from another thread.
            while (recorder.recording && recorder.recorder != null) {
                int amplitude = recorder.recorder.getMaxAmplitude();
                // Maps 0..32767 to levels 1..6; for example, 16000 gives 80000 / 32767 = 2, plus 1
                // = 3.
                int level = amplitude * 5 / 32767 + 1;
                VolumeBarTask task = new VolumeBarTask(this, level);
                activity.runOnUiThread(task);
                SystemClock.sleep(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
