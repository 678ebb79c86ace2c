/*
 * A one-shot pre-draw hook for a voice bubble. It runs once the content has been measured, so its
 * width is known. It computes the offset, stores it in the view's mTranslationX for
 * BubbleAnimatorListener to reuse, and applies it.
 */
package im.pubu.androidim.view.home.chat;

import android.view.ViewTreeObserver;

import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.CommonUtils;

class VoiceBubblePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final VoiceMessageView view;
    final ChatAdapter.ChatViewHodler holder;

    VoiceBubblePreDrawListener(VoiceMessageView vmv, ChatAdapter.ChatViewHodler vh) {
        this.view = vmv;
        this.holder = vh;
    }

    @Override
    public boolean onPreDraw() {
        // Shift the content left by its own measured width once it has been laid out
        this.view.mTranslationX = -this.holder.content.getMeasuredWidth() - CommonUtils.dpToPxFloat(0.5f);
        this.holder.content.setTranslationX(this.view.mTranslationX);
        // Removing itself makes this run only on the first draw pass, and returning true lets that
        // frame draw.
        this.holder.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
