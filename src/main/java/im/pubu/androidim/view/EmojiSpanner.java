package im.pubu.androidim.view;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

/**
 * Draws the Unicode emoji of a text with the app's images, the mipmaps named "emoji_" plus the
 * code point in lowercase hex (for example emoji_1f44d).
 */
public final class EmojiSpanner {

    private EmojiSpanner() {
    }

    /**
     * Spans every emoji character that has an image. With useSystemDefault the text is left to
     * the system font.
     */
    public static void applySpans(Context context, Spannable text, int emojiSize, int alignment, int textSize, boolean useSystemDefault) {
        if (useSystemDefault) {
            return;
        }
        String packageName = context.getApplicationContext().getPackageName();
        int index = 0;
        while (index < text.length()) {
            int codePoint = Character.codePointAt(text, index);
            int count = Character.charCount(codePoint);
            // Emoji are symbols, so letters, digits, spaces and punctuation are not looked up.
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL) {
                int resId = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "mipmap", packageName);
                if (resId != 0) {
                    text.setSpan(new CenterImageSpan(context, resId, emojiSize, alignment, textSize),
                            index, index + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            index += count;
        }
    }
}
