package im.pubu.androidim.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Message text helpers: search-hit highlighting and the pending state of inline message buttons.
 */
public final class MessageTextUtils {

    /**
     * Indexes of the inline buttons whose action is pending, by message id. Rebuilt rows read it
     * so those buttons stay disabled.
     */
    public static final Map<String, Set<Integer>> disabledButtons = new HashMap<>();

    public static void markDisabled(String msgId, int index) {
        Set<Integer> indexes = disabledButtons.get(msgId);
        if (indexes == null) {
            indexes = new HashSet<>();
            disabledButtons.put(msgId, indexes);
        }
        indexes.add(index);
    }

    public static void markEnabled(String msgId, int index) {
        Set<Integer> indexes = disabledButtons.get(msgId);
        if (indexes != null) {
            indexes.remove(index);
        }
    }

    /**
     * The search server marks each hit as &lt;em&gt;word&lt;/em&gt;. The marks are removed and
     * each hit is shown bold on the given background colour.
     */
    public static Spannable highlight(String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        int start;
        while ((start = text.indexOf("<em>", from)) >= 0) {
            int end = text.indexOf("</em>", start);
            if (end < 0) {
                break;
            }
            builder.append(text, from, start);
            int hitStart = builder.length();
            builder.append(text, start + 4, end);
            builder.setSpan(new BackgroundColorSpan(color), hitStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), hitStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end + 5;
        }
        builder.append(text, from, text.length());
        return builder;
    }
}
