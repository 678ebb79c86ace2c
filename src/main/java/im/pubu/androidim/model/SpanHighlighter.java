package im.pubu.androidim.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Evens out the text sizes of rendered markdown: headings and big or small text come out of
 * Html.fromHtml as relative size spans, and each one is replaced by a fixed size in dp.
 */
public class SpanHighlighter {

    public static void highlight(SpannableString text, int sizeDp) {
        for (RelativeSizeSpan span : text.getSpans(0, text.length(), RelativeSizeSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
