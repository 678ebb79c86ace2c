/*
 * Holds a voice row's content at the horizontal offset stored in the VoiceMessageView's
 * mTranslationX, rewriting it at every animator start, end, cancel and repeat.
 * VoicePreDrawListener computes that shared offset from the content width.
 */
package im.pubu.androidim.view.home.chat;

import android.animation.Animator;

import im.pubu.androidim.model.home.chat.ChatAdapter;

class VoiceAnimatorListener implements Animator.AnimatorListener {
    final VoiceMessageView messageView;
    final ChatAdapter.ChatViewHodler holder;

    VoiceAnimatorListener(VoiceMessageView voiceMessageView, ChatAdapter.ChatViewHodler holder) {
        this.messageView = voiceMessageView;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The field is read at each callback rather than copied at construction, so an offset
        // changed later is still applied.
        holder.content.setTranslationX(messageView.mTranslationX);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.content.setTranslationX(messageView.mTranslationX);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        holder.content.setTranslationX(messageView.mTranslationX);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        holder.content.setTranslationX(messageView.mTranslationX);
    }
}
