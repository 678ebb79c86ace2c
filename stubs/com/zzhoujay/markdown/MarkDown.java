package com.zzhoujay.markdown;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.widget.TextView;

/**
 * Stand-in for the markdown renderer of com.zzhoujay.markdown, which no registry serves here. It
 * renders nothing: the markdown source is shown as plain text.
 */
public class MarkDown {

    public static Spanned fromMarkdown(String source, Html.ImageGetter imageGetter, TextView textView) {
        return new SpannedString(source);
    }
}
