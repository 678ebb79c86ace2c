package im.pubu.androidim.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * An UnderlineSpan whose draw state turns the underline off.
 */
final class MessageUtils$2 extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
    }
}
