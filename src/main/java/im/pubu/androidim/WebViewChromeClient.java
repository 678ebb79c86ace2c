/*
 * Keeps the web screen's toolbar title matched to the page title. Progress updates are received
 * but ignored.
 */
package im.pubu.androidim;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity webViewActivity;

    WebViewChromeClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title comes from the view's current title, not from the title parameter.
        webViewActivity.getToolbar().setTitle(view.getTitle());
    }

}
