/*
 * Records mono AMR narrowband voice clips from the microphone into a new file in the voice
 * directory, with a cap of one minute. start builds a fresh MediaRecorder, then sets recording and
 * startTime, and launches a VolumeMonitor thread that polls the recorder while recording stays
 * true. cancel and stop clear that flag, which ends the poll loop. cancel always discards the
 * file. stop keeps the file and returns the elapsed milliseconds, or 0 when the clip is empty,
 * under one second or failed.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Activity;
import android.media.MediaRecorder;

import im.pubu.androidim.utils.CommonUtils;

import java.io.File;
import java.util.UUID;

public class AudioRecorder {
    /**
     * The VolumeMonitor thread uses this as its loop condition, so cancel and stop clear it before
     * the recorder is released.
     */
    boolean recording; //是否正在录制
    MediaRecorder recorder;
    private File outputFile; //录制的文件
    private long startTime; //开始录制的时间

    /**
     * Passed to setMaxDuration; stop also deletes any clip whose measured time goes past it.
     */
    private static final int MAX_DURATION = 60 * 1000; //最大录制时长

    public AudioRecorder() {
    }

    public void start(Activity activity) { //开始录制
        // A second start while recording is ignored, so the running recorder and its file are left
        // alone.
        if (!recording) {
            try {
                // A recorder left behind, for example by an earlier start whose prepare or start
                // threw, is released before a new one is built.
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }

                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setAudioChannels(1);
                recorder.setAudioSamplingRate(8000);
                recorder.setAudioEncodingBitRate(64);
                recorder.setMaxDuration(MAX_DURATION);

                String path = CommonUtils.getVoiceDir(activity).getPath();
                // A random UUID name gives each recording its own file.
                String filename = String.format("%s.amr", UUID.randomUUID());
                outputFile = new File(path, filename);
                recorder.setOutputFile(outputFile.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                // The flag is set only after start succeeds, so the monitor thread launched below
                // sees a live recorder; if anything throws, the error is only logged, the flag
                // stays false and no monitor runs.
                recording = true;
                startTime = System.currentTimeMillis();

                //监听录音的音量
                new Thread(new VolumeMonitor(this, activity)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //终止录音系统，并删除文件
    public void cancel() {
        // Clearing the flag first ends the VolumeMonitor loop.
        recording = false;
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured;
                // the finally block still releases the recorder and deletes the file.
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

    //停止录音，返回录制时间
    public long stop() {
        long duration = 0L;
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
                // An empty file means nothing was captured, so it is removed and 0 is returned.
                if (outputFile != null && outputFile.exists() && outputFile.length() == 0) {
                    outputFile.delete();
                    return 0L;
                }
            } catch (Exception e) {
                // If stop or release throws, the recorder is released if still set and 0 is
                // returned, so the caller treats it as no recording.
                e.printStackTrace();
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                return 0L;
            }
        }

        // Wall-clock time since start, e.g. starting at 10000 and stopping at 15300 gives 5300.
        duration = System.currentTimeMillis() - startTime;

        // Clips under one second, e.g. 700 ms, are deleted and reported as 0.
        if (duration < 1000) {
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }

            return 0L;
        } else if (duration > MAX_DURATION) {
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
        }

        return duration;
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
