/*
 * Keeps a voice bubble's content shifted by the offset stored in the view's mTranslationX. It does
 * this while an animator runs. Every animator event reapplies that offset to holder.content. The
 * offset itself is computed by VoiceBubblePreDrawListener, which writes mTranslationX.
 */
package im.pubu.androidim.view.home.chat;

import android.animation.Animator;

import im.pubu.androidim.model.home.chat.ChatAdapter;

class BubbleAnimatorListener implements Animator.AnimatorListener {
    final VoiceMessageView view;
    final ChatAdapter.ChatViewHodler holder;

    BubbleAnimatorListener(VoiceMessageView vmv, ChatAdapter.ChatViewHodler vh) {
        this.view = vmv;
        this.holder = vh;
    }

    /**
     * Start, end, cancel and repeat all set the same value, so whichever way the animation stops,
     * the content stays at the stored offset.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        this.holder.content.setTranslationX(this.view.mTranslationX);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.holder.content.setTranslationX(this.view.mTranslationX);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.holder.content.setTranslationX(this.view.mTranslationX);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        this.holder.content.setTranslationX(this.view.mTranslationX);
    }
}
