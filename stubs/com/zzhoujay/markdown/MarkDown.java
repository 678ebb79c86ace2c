package com.zzhoujay.markdown;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Stand-in for the markdown renderer of com.zzhoujay.markdown, which no registry serves here: it
 * hands the markdown to commonmark and shows the HTML that it renders.
 */
public class MarkDown {

    public static Spanned fromMarkdown(String source, Html.ImageGetter imageGetter, TextView textView) {
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(source));
        return Html.fromHtml(html, imageGetter, null);
    }
}
