/*
 * Converts Markdown to HTML in native code loaded at class initialization.
 */
package im.pubu.androidim.model;

public class AndDown {
    static {
        System.loadLibrary("pubuanddown");
    }

    public native String markdownToHtml(String text, boolean isComment);
}
