/*
 * Shows and plays one favorited voice clip. bindViewHolder shows the duration, resolves the clip's
 * file in the voice directory, checks it against the expected size, downloads it if it is missing
 * and installs FavVoiceClickListener, which calls playVoice or downloadFile. playVoice toggles a
 * single MediaPlayer built by initMediaPlayer, which FavVoiceCompletionListener,
 * onDetachedFromWindow and finalize release. The "voicetype" preference chooses speaker or
 * earpiece routing, and restoreAudioMode undoes earpiece call mode.
 */
package im.pubu.androidim.view.mine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.local.SettingPreferencesFactory;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.files.FileDownloadTask;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.FileAttachmentHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FavVoiceItemView extends RelativeLayout {
    private Context mContext;
    /**
     * Icon of the last bound cell; it is overwritten on each bind, so it, mMediaPlayer and
     * mIsPlaying belong to whichever cell this view shows now.
     */
    ImageView mTempView;
    MediaPlayer mMediaPlayer;
    /**
     * Read once in the constructor, so a later change to the preference does not affect a view
     * that already exists.
     */
    private boolean isVoiceType;
    boolean mIsPlaying;

    public FavVoiceItemView(Context context) {
        this(context, null);
    }

    public FavVoiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavVoiceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        SettingPreferencesFactory prefFactory = new SettingPreferencesFactory(context);
        isVoiceType = prefFactory.getBoolean("voicetype", false);
    }

    public void bindViewHolder(FavRecyclerAdapter.CellViewHolder holder, Message.VoiceEntity entity) {
        mTempView = (ImageView) holder.tempView;
        // Progress stays shown until the file is found to be complete or the download finishes.
        holder.progressView.setVisibility(View.VISIBLE);
        double duration = entity.getDuration();
        // Rounds to one decimal place: 3.46 becomes round(34.6) = 35, then 3.5, shown as 3.5''.
        duration = Math.round(duration * 10) / 10.0;
        holder.content.setText(duration + "''");
        long size = entity.getSize();
        final File mediaStorageDir = CommonUtils.getVoiceDir(getContext());
        String mediaStoragePath = mediaStorageDir.getPath();
        File file = new File(mediaStoragePath, entity.getName());
        // The file name comes from the entity and could resolve outside the voice directory; such
        // clips are marked failed and get no click listener.
        if (!isInsideDir(mediaStorageDir, file)) {
            holder.progressView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            return;
        }
        if (file.exists()) {
            // A size of 0 means the expected size is unknown, so any existing file is accepted.
            // Otherwise a length mismatch, such as 2048 bytes on disk against 4096 expected, marks
            // a partial file, which is deleted.
            if (size != 0 && file.length() != size) {
                file.delete();
            } else {
                holder.progressView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            }
        }
        // Checked again rather than as an else branch, so a file just deleted above is also
        // downloaded.
        if (!file.exists()) {

            downloadFile(holder, entity, file);
        }
        holder.rootView.setOnClickListener(new FavVoiceClickListener(this, holder, file, entity));
    }

    /**
     * Compares canonical paths, which resolve ".." and links, and adds a trailing separator to the
     * base so that /a/dir2/x does not count as inside /a/dir. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    final void downloadFile(FavRecyclerAdapter.CellViewHolder holder, Message.VoiceEntity entity, File file) {
        // A download starts only when the context is a FragmentActivity, which FileDownloadTask
        // takes; otherwise nothing happens and the progress view is left as it is.
        if (mContext instanceof FragmentActivity) {
            FileDownloadTask downloadTask = new FileDownloadTask((FragmentActivity) mContext,
                    FileAttachmentHelper.encodeFileUrl(entity.getPath()), file.getPath(), null);
            downloadTask.setCallback(new FavVoiceDownloadCallback(this, holder, file));
            // Runs on the thread-pool executor so it is not queued behind other AsyncTasks on the
            // default serial executor.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Clears any earlier failure mark when a retry starts.
            holder.statusView.setVisibility(View.GONE);
        }
    }

    final void playVoice(FavRecyclerAdapter.CellViewHolder holder, String path) {

        // Works as a toggle: a tap while idle starts playback and a tap while playing stops it,
        // using the one player held by this view.
        if (!mIsPlaying) {
            try {
                initMediaPlayer(holder, path);
                mMediaPlayer.start();
                mIsPlaying = true;
                mTempView.setImageResource(R.drawable.ic_pause_circle);
            } catch (Exception e) {
                // initMediaPlayer cleans up and rethrows on failure, so a failed prepare ends
                // here, mIsPlaying stays false and the cell shows its failed state.
                e.printStackTrace();
                holder.statusView.setVisibility(View.VISIBLE);
            }

        } else {
            // Errors while stopping are only logged, so the flag, audio mode and icon below are
            // reset in any case.
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsPlaying = false;
            restoreAudioMode();
            mTempView.setImageResource(R.drawable.ic_play_circle);
        }
    }

    private void initMediaPlayer(FavRecyclerAdapter.CellViewHolder holder, String path) {
        try {
            // Any leftover player is released first, so this view holds at most one player at a
            // time.
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mMediaPlayer = new MediaPlayer();
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Speaker mode plays on the music stream. Earpiece mode puts the AudioManager in call
            // mode and uses the voice-call stream.
            if (!isVoiceType) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }

            // The player takes the file descriptor, and MediaPlayer allows the caller to close it
            // once setDataSource returns, so closing the stream after prepare is allowed.
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(path);
                mMediaPlayer.setDataSource(inputStream.getFD());
                mMediaPlayer.prepare();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // The completion listener is attached only after prepare succeeds.
            mMediaPlayer.setOnCompletionListener(new FavVoiceCompletionListener(this));
        } catch (Exception e) {
            // On any failure the half-built player is released and call mode is undone so the
            // phone is not left in it, then the error is wrapped for playVoice.
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            restoreAudioMode();
            throw new IllegalStateException(e);
        }

    }

    void restoreAudioMode() {
        // Only earpiece mode switches to call mode, so only then is the mode reset; speaker mode
        // already set it to normal.
        if (isVoiceType) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window ends sound from a removed or recycled item: the player is released,
        // the audio mode is restored and the icon is reset.
        if (mMediaPlayer != null) {
            restoreAudioMode();
            try {
                mMediaPlayer.release();
                mMediaPlayer = null;
                mIsPlaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mTempView != null) {
            mTempView.setImageResource(R.drawable.ic_play_circle);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the player if the view is collected while one is still held.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
                mMediaPlayer = null;
                mIsPlaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
