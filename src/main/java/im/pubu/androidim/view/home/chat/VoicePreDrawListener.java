/*
 * Computes the voice row's offset once, just before the first draw, when the content has been
 * measured.
 */
package im.pubu.androidim.view.home.chat;

import android.view.ViewTreeObserver;

import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.CommonUtils;

class VoicePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final VoiceMessageView messageView;
    final ChatAdapter.ChatViewHodler holder;

    VoicePreDrawListener(VoiceMessageView voiceMessageView, ChatAdapter.ChatViewHodler holder) {
        this.messageView = voiceMessageView;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // The offset is the negative measured width less half a dp in pixels, for example -120px
        // minus 0.5dp for content 120px wide; it is stored on the message view so that
        // VoiceAnimatorListener can apply it again.
        messageView.mTranslationX = -holder.content.getMeasuredWidth() - CommonUtils.dpToPxFloat(0.5F);
        holder.content.setTranslationX(messageView.mTranslationX);
        // Removing itself makes this run only once; returning true lets the frame draw.
        holder.rootView.getViewTreeObserver().removeOnPreDrawListener(this);

        return true;

    }
}
