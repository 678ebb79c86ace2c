package im.pubu.androidim;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewSslClient extends WebViewClient {
    final WebViewActivity webViewActivity;

    WebViewSslClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Certificate errors are handled by the platform default, which cancels the load
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matches both http and https. The activity loads them itself, and other schemes fall
        // through to the WebView.
        if (url.startsWith("http")) {
            webViewActivity.loadPage(view, url);
            return true;
        }

        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Sets the title again once loading ends, so it matches the final page.
        webViewActivity.getToolbar().setTitle(view.getTitle());
    }
}
