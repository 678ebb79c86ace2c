/*
 * Row for a voice message that owns the playback of its clip. bindViewHolder sizes the bubble by
 * duration and checks that the local file lies in the voice directory with the expected size. It
 * downloads the file when missing and wires clicks to VoiceClickListener. playVoice toggles start
 * and stop, and initMediaPlayer builds a fresh player plus an animator that slides the content
 * over the clip's length. Both are released when the view leaves its window.
 */
package im.pubu.androidim.view.home.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.local.SettingPreferencesFactory;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.files.FileDownloadTask;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.FileAttachmentHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VoiceMessageView extends BaseMessageView {
    /**
     * Read once at construction from the voicetype setting: false plays through the speaker, true
     * through the earpiece in call mode.
     */
    private boolean isVoiceType;
    private int mPerWidth;

    MediaPlayer mMediaPlayer;
    private ObjectAnimator mAnimator;
    boolean mIsPlaying;
    /**
     * Start offset of the slide animation, which runs from this value back to 0.
     */
    float mTranslationX;
    ImageView mTempView;

    public VoiceMessageView(Context context){
        this(context, null);
    }

    public VoiceMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isVoiceType = new SettingPreferencesFactory(context).getBoolean("voicetype", false);
        mPerWidth = 3;
    }

    @Override
    public void bindViewHolder(ChatAdapter.ChatViewHodler vh, Message msg, int position){
        super.bindViewHolder(vh, msg, position);
        mTempView=(ImageView)vh.tempView;
        Message.VoiceEntity voice = msg.getVoice();
        // A message without voice data gets only the base binding.
        if(voice==null)return;

        mTempView.setImageResource(R.drawable.ic_play_circle);
        // The progress view stays visible unless a complete local file is found below.
        vh.pb.setVisibility(VISIBLE);

        // Rounded to one decimal: 12.34 s gives 12.3, shown as 12.3''.
        double sec =  Math.round(voice.getDuration()*10.0)/10.0;
        vh.tipsText.setText(sec+"''");

        ViewGroup.LayoutParams lp = vh.rootView.getLayoutParams();
        if(lp==null){
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            vh.rootView.setLayoutParams(lp);
        }
        // Width in dp is (23 + sec) times 3 up to 30 s and (19 + sec) times 3 beyond, capped at
        // 225: 10 s gives 99, 40 s gives 177, and anything above 56 s gives 225.
        int lp_width = (int)((sec>30?(19+sec):(23+sec))*mPerWidth);
        lp.width = CommonUtils.dpToPx((lp_width>225?225:lp_width));
        vh.rootView.getViewTreeObserver().addOnPreDrawListener(
                new VoicePreDrawListener(this, vh));

        long filesize = voice.getSize();
        String dir = CommonUtils.getVoiceDir(mContext).getPath();
        File file = new File(dir,voice.getName());
        // A name such as ../x that resolves outside the voice directory gets no download and no
        // click listener, only a hidden progress view.
        if(!isInsideDir(new File(dir), file)){
            vh.pb.setVisibility(GONE);
            return;
        }
        if(file.exists()){
            // A size of 0 accepts any existing file; a file of another length is deleted and
            // fetched again.
            if(filesize == 0 || file.length() == filesize){
                vh.pb.setVisibility(GONE);
            }else{
                file.delete();
            }
        }
        if(!file.exists()) {
            downloadFile(vh, voice, file);
        }
        VoiceClickListener c = new VoiceClickListener(this, vh, file, voice);
        vh.rootView.setOnClickListener(c);
        vh.content.setOnClickListener(c);
    }


    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first; the trailing
     * separator keeps a sibling such as voice2 from matching voice. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file){
        try{
            String base = dir.getCanonicalPath();
            if(!base.endsWith(File.separator)){
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        }catch(IOException e){
            return false;
        }
    }

    /**
     * Toggle driven by mIsPlaying. Starting builds a new player and animator, then shows the pause
     * icon. Any exception, including one from start after a failed setup, resets the audio mode in
     * earpiece mode and shows the status view instead.
     */
    final void playVoice(ChatAdapter.ChatViewHodler vh,String path){
        if(!mIsPlaying){
            try{
                initMediaPlayer(vh,path);
                this.mMediaPlayer.start();
                this.mAnimator.start();
                this.mIsPlaying = true;
                this.mTempView.setImageResource(R.drawable.ic_pause_circle);
            }catch(Exception e){
                e.printStackTrace();
                if(isVoiceType){
                    ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
                }
                vh.staus.setVisibility(View.VISIBLE);
            }
        }else{
            try{
                this.mMediaPlayer.stop();
                this.mMediaPlayer.release();
                this.mMediaPlayer = null;
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                this.mAnimator.cancel();
                this.mIsPlaying = false;
                this.mTempView.setImageResource(R.drawable.ic_play_circle);
            }
        }
    }

    /**
     * Downloads only when the context is a FragmentActivity; otherwise nothing happens and the
     * progress view stays. The encoded remote path is fetched into the local file on the shared
     * thread pool, so several clips can download at once, and VoiceDownloadCallback receives the
     * row and the file.
     */
    final void downloadFile(ChatAdapter.ChatViewHodler vh, Message.VoiceEntity voice, File file){
        if(mContext instanceof FragmentActivity){
            String path = FileAttachmentHelper.encodeFileUrl(voice.getPath());
            FileDownloadTask task =  new FileDownloadTask((FragmentActivity)mContext,path, file.getPath(),null);
            task.setCallback(new VoiceDownloadCallback(this, vh, file));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            vh.staus.setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions are printed here and not rethrown, so playVoice sees a failed setup only when
     * start or the animator call throws.
     */
    private void initMediaPlayer(ChatAdapter.ChatViewHodler vh,String filename){
        try {
            if(this.mMediaPlayer!=null){
                try {
                    this.mMediaPlayer.release();
                    this.mMediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // cancel runs before the listeners are removed, so a running animator's end callbacks,
            // including the earpiece mode reset, still fire.
            if(this.mAnimator!=null){
                this.mAnimator.cancel();
                this.mAnimator.removeAllListeners();
                this.mAnimator=null;
            }
            this.mMediaPlayer=new MediaPlayer();
            final AudioManager mAudioManager=(AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            // Speaker mode uses the music stream. Earpiece mode switches the audio manager to
            // in-call mode and the voice call stream until the animation ends.
            if(!isVoiceType){
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                mAudioManager.setSpeakerphoneOn(true);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }else{
                mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            // The stream is closed once prepare returns; MediaPlayer allows the descriptor to be
            // closed after setDataSource.
            FileInputStream fis=null;
            try {
                fis=new FileInputStream(filename);
                mMediaPlayer.setDataSource(fis.getFD());
                mMediaPlayer.prepare();
            }finally{
                if(null!=fis){
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }

            this.mMediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
            this.mAnimator = ObjectAnimator.ofFloat(vh.content, View.TRANSLATION_X, mTranslationX, 0.0F);
            this.mAnimator.setDuration(this.mMediaPlayer.getDuration());
            this.mAnimator.addListener(new VoiceAnimatorListener(this, vh));
            if(isVoiceType){
                this.mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A row leaving its window stops playback by releasing the player, then resets the flag
        // and shows the play icon again.
        if (this.mMediaPlayer != null) {
            try {
                this.mMediaPlayer.release();
                this.mMediaPlayer = null;
                this.mIsPlaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.mAnimator != null) {
            this.mAnimator.cancel();
        }
        if (mTempView != null) {
            mTempView.setImageResource(R.drawable.ic_play_circle);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Fallback for a view that is garbage collected without being detached.
        if (this.mMediaPlayer != null) {
            try {
                this.mMediaPlayer.release();
                this.mMediaPlayer = null;
                this.mIsPlaying = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
