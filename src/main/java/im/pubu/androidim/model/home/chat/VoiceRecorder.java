/*
 * Records one voice clip from the microphone as mono 8 kHz AMR-NB into a uniquely named file in
 * the app's voice directory, capped at 60 seconds. Call start first, then either stop to discard
 * the clip or stopAndGetDuration to keep it. The recording flag and the MediaRecorder are shared
 * with the AmplitudeTask thread, which polls the volume while the flag is set. stopAndGetDuration
 * deletes the file and returns 0 when the clip is empty or under one second, or when stopping
 * fails.
 */
package im.pubu.androidim.model.home.chat;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.PermissionUtils;

import java.io.File;
import java.util.UUID;

/**
 * 录音控件
 */
public class VoiceRecorder {

    /**
     * Non-null only between a successful start and the next stop; AmplitudeTask reads it for the
     * amplitude.
     */
    MediaRecorder recorder;
    /**
     * Loop condition for AmplitudeTask; the stop methods clear it first, so the poller exits.
     */
    boolean recording;
    private File outputFile;
    /**
     * Wall-clock start in milliseconds, used to compute the clip length.
     */
    private long startTime;


    public void start(Activity activity) {
        // A second start while recording is ignored, so only one recorder and one poller exist.
        if (recording) return;
        // Nothing starts unless RECORD_AUDIO is already granted; then recorder stays null and
        // stopAndGetDuration later returns 0.
        boolean has = PermissionUtils.requestPermission(activity, Manifest.permission.RECORD_AUDIO,
                activity.getString(R.string.permission_tips, activity.getString(R.string.permission_micro)), 100, false);
        if (has) {
            try {
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                // MediaRecorder requires this order: source, format, encoder and settings, then
                // output file, prepare, and finally start.
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setAudioChannels(1);
                recorder.setAudioSamplingRate(8000);
                recorder.setAudioEncodingBitRate(64);
                recorder.setMaxDuration((60 * 1000));

                String outputPath = CommonUtils.getVoiceDir(activity).getPath();
                // A random UUID name keeps each clip from overwriting an earlier one.
                String output = String.format("%s.amr", UUID.randomUUID());
                outputFile = new File(outputPath, output);
                recorder.setOutputFile(outputFile.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                // Set only after start succeeds, so a failure in prepare or start leaves recording
                // false and no poller running.
                recording = true;
                startTime = System.currentTimeMillis();
                new Thread(new AmplitudeTask(this, activity)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels the clip: stops and releases the recorder even if stop throws, then deletes the
     * file.
     */
    public void stop() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.release();
                recorder = null;
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
            }
        }
    }

    /**
     * Ends the clip and returns its length in milliseconds, or 0 when there is nothing usable. The
     * recorder is always released by the finally block before the length is computed.
     */
    public long stopAndGetDuration() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
                // A zero-byte file means nothing was captured, so it is discarded as if too short.
                if (outputFile != null && outputFile.exists() && outputFile.length() == 0) {
                    outputFile.delete();
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
                return 0;
            } finally {
                recorder.release();
                recorder = null;
            }
        } else {
            // Nothing was recorded (no microphone permission): no length.
            return 0;
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        // Clips under one second are deleted; for example, 800 ms returns 0.
        if (time < 1000) {
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
            return 0;
        } else if (time > 60 * 1000) {
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
        }
        return time;
    }

    public File getOutputFile() {
        return outputFile;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            try {
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
