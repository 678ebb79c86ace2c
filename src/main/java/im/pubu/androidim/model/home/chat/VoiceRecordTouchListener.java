/*
 * Drives a press-and-hold voice button: a press starts AudioRecorder and shows the recording
 * dialog, sliding above the button switches the dialog to a cancel state, and lifting either
 * cancels or stops the recording. A partial wake lock keeps the CPU running from press to release.
 * After a stop, the duration decides the outcome: over 60000 ms shows a too-long hint, and 0 shows
 * a too-short hint. Otherwise the registered VoiceRecordListener gets the file name, path and
 * length in seconds. The dialog is hidden 400 ms after the finger lifts, so either hint stays on
 * screen briefly.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.pubu.androidim.R;

public class VoiceRecordTouchListener implements View.OnTouchListener {
    private VoiceRecordListener listener;

    private Activity activity;
    /**
     * Package-visible so HideVoiceViewTask can hide it.
     */
    View voiceView; //语音对话框
    private View cancelHint; //取消的提示
    private ImageView icon; //指示的icon
    private TextView hintText; //提示文本
    private AudioRecorder recorder;
    private PowerManager.WakeLock wakeLock;

    public VoiceRecordTouchListener(Activity activity, View voiceView, View cancelHint, ImageView icon, TextView hintText) {
        this.activity = activity;
        this.voiceView = voiceView;
        this.cancelHint = cancelHint;
        this.icon = icon;
        this.hintText = hintText;
        recorder = new AudioRecorder();

        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // Acquired on each press and released on lift or on any other action.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: { //开始录制
                v.setPressed(true);
                wakeLock.acquire();

                //显示录音对话框
                voiceView.setVisibility(View.VISIBLE);
                cancelHint.setVisibility(View.VISIBLE);

                //显示录音的图标
                icon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_voice));
                hintText.setText(activity.getString(R.string.chat_move_up_to_cancel));

                recorder.start(activity);
            }
            break;
            case MotionEvent.ACTION_MOVE: { //根据手指指向更新对话框的图标和提示文字
                // Y is relative to the touched view, so a negative value means the finger is above
                // its top edge, the cancel zone.
                if (event.getY() < 0) {
                    icon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_voice_cancel));
                    cancelHint.setVisibility(View.GONE);
                    hintText.setText(activity.getString(R.string.chat_release_to_cancel));
                } else {
                    icon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_voice));
                    cancelHint.setVisibility(View.VISIBLE);
                    hintText.setText(activity.getString(R.string.chat_move_up_to_cancel));
                }
            }
            break;
            case MotionEvent.ACTION_UP: { //停止录制
                v.setPressed(false);
                // The isHeld check avoids releasing a lock that is not held, which would throw.
                if (wakeLock.isHeld()) wakeLock.release();

                // Same rule as for a move: lifting above the view discards the recording and its
                // file.
                if (event.getY() < 0) {
                    recorder.cancel();
                } else {
                    long duration = recorder.stop();
                    // stop returns more than 60000 only when the clip passed the cap, and it has
                    // already deleted that file.
                    if (duration > 60000) { //录制的时间已经超过1分钟
                        icon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_voice_cancel));
                        cancelHint.setVisibility(View.GONE);
                        hintText.setText(activity.getString(R.string.chat_voice_long));
                    } else {
                        // For example, 5300 ms reaches the listener as 5.3 seconds; 0 covers clips
                        // under one second, empty clips and failed stops.
                        if (duration > 0L) {
                            if (this.listener != null) {
                                this.listener.onRecordFinished(recorder.getOutputFile().getName(),
                                        recorder.getOutputFile().getAbsolutePath(), duration / 1000.0);
                            }
                        } else {
                            icon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_voice_cancel));
                            cancelHint.setVisibility(View.GONE);
                            hintText.setText(activity.getString(R.string.chat_voice_short));
                        }
                    }
                }

                //隐藏对话框
                new Handler().postDelayed(new HideVoiceViewTask(this), 400);
            }
            break;
            // Any other action, such as cancel, discards the recording and releases the wake lock.
            // Returning false hands the event on.
            default: {
                if (wakeLock.isHeld()) wakeLock.release();
                voiceView.setVisibility(View.INVISIBLE);
                if (recorder != null) {
                    recorder.cancel();
                }
                return false;
            }
        }

        return true;
    }

    public interface VoiceRecordListener {
        /**
         * seconds is the duration in milliseconds divided by 1000.0.
         */
        void onRecordFinished(String fileName, String filePath, double seconds);
    }

    /**
     * While no listener is set, accepted recordings stay on disk but are not reported.
     */
    public void setListener(VoiceRecordListener listener) {
        this.listener = listener;
    }
}
