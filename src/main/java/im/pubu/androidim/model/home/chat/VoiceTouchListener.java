/*
 * Turns a press-and-hold on a record button into a voice clip. Pressing starts VoiceRecorder,
 * shows the overlay and holds a partial wake lock. Dragging above the button switches the hint to
 * cancel, and releasing there discards the clip. Releasing on the button keeps the clip and passes
 * it to the RecordListener if it is between one and sixty seconds; otherwise a too-short or
 * too-long notice is shown. The overlay is hidden 400 ms after release, and any other action, such
 * as a cancel, stops and discards the clip at once.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.pubu.androidim.R;

/**
 * 录音TouchListener
 */
public class VoiceTouchListener implements View.OnTouchListener {


    private Activity activity;
    /**
     * Package-visible so HideOverlayTask can hide it after the delay.
     */
    View overlay;
    private View warningView;
    private ImageView micIcon;
    private TextView statusText;
    private VoiceRecorder recorder;
    private RecordListener listener;
    private PowerManager.WakeLock wakeLock;

    public VoiceTouchListener(Activity activity, View overlay, View warningView, ImageView micIcon, TextView statusText) {
        this.activity = activity;
        this.overlay = overlay;
        this.warningView = warningView;
        this.micIcon = micIcon;
        this.statusText = statusText;
        recorder = new VoiceRecorder();
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the finger is down, so recording
        // continues if the screen turns off.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean res = false;
        // Returning true for down, up and move keeps this view receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                res = true;
                view.setPressed(true);
                wakeLock.acquire();
                overlay.setVisibility(View.VISIBLE);
                warningView.setVisibility(View.VISIBLE);
                micIcon.setImageResource(R.drawable.ic_mic_big);
                statusText.setText(activity.getString(R.string.chat_move_up_to_cancel));
                recorder.start(activity);
                break;
            case MotionEvent.ACTION_UP:
                res = true;
                view.setPressed(false);
                if (wakeLock.isHeld()) wakeLock.release();
                // A negative y means the finger was released above the button's top edge, which
                // cancels and deletes the clip.
                if (event.getY() < 0) {
                    recorder.stop();
                } else {
                    long time = recorder.stopAndGetDuration();
                    // stopAndGetDuration returns more than 60000 only for over-long clips, whose
                    // file it has already deleted.
                    if (time > (60 * 1000)) {
                        micIcon.setImageResource(R.drawable.ic_mic_off_big);
                        warningView.setVisibility(View.GONE);
                        statusText.setText(activity.getString(R.string.chat_voice_long));
                    } else if (time <= 0) {
                        micIcon.setImageResource(R.drawable.ic_mic_off_big);
                        warningView.setVisibility(View.GONE);
                        statusText.setText(activity.getString(R.string.chat_voice_short));
                    } else {
                        if (listener != null) {
                            // Duration is passed in seconds; for example, 2500 ms becomes 2.5.
                            listener.onRecordFinished(recorder.getOutputFile().getName(), recorder.getOutputFile().getAbsolutePath(), (double) time / 1000);
                        }
                    }
                }
                // Hiding the overlay is delayed so the short or long notice stays visible for 400
                // ms.
                new Handler().postDelayed(new HideOverlayTask(this), 400);
                break;
            case MotionEvent.ACTION_MOVE:
                res = true;
                // Only the hint changes while moving; the recording itself continues until the
                // finger lifts.
                if (event.getY() < 0) {
                    micIcon.setImageResource(R.drawable.ic_mic_off_big);
                    warningView.setVisibility(View.GONE);
                    statusText.setText(activity.getString(R.string.chat_release_to_cancel));
                } else {
                    micIcon.setImageResource(R.drawable.ic_mic_big);
                    warningView.setVisibility(View.VISIBLE);
                    statusText.setText(activity.getString(R.string.chat_move_up_to_cancel));
                }
                break;
            default:
                // Any other action, such as a cancel, releases the lock, hides the overlay and
                // discards the clip.
                if (wakeLock.isHeld()) wakeLock.release();
                overlay.setVisibility(View.INVISIBLE);
                if (recorder != null) recorder.stop();
                break;
        }
        return res;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the file name, absolute path and length in seconds of a kept clip.
     */
    public interface RecordListener {
        void onRecordFinished(String name, String path, double duration);
    }
}
