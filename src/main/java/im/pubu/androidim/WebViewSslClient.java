/*
 * Web view client for the in-app browser. Certificate errors are shown in a dialog that closes
 * only when the user picks a button. http and https links load through the activity, other schemes
 * get the default handling, and each finished page sets the toolbar title.
 */
package im.pubu.androidim;

import android.net.http.SslError;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewSslClient extends WebViewClient {
    final WebViewActivity webViewActivity;

    WebViewSslClient(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    /**
     * Because setCancelable(false) is set, the handler stays pending until one of the two buttons
     * is pressed.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The user decides: proceed loads the page anyway, cancel closes the screen.
        new AlertDialog.Builder(webViewActivity)
                .setMessage(R.string.webview_ssl_warning)
                .setPositiveButton(R.string.webview_ssl_proceed, new SslProceedDialogListener(this, handler))
                .setNegativeButton(R.string.webview_ssl_cancel, new SslWarningClickListener(this, handler))
                .setCancelable(false)
                .show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The "http" prefix test matches both http: and https: URLs. A URL such as "mailto:x"
        // returns false, and the web view handles it itself.
        if (url.startsWith("http")) {
            webViewActivity.loadPage(view, url);
            return true;
        }

        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The title is read from the view once the page has finished loading.
        webViewActivity.getToolbar().setTitle(view.getTitle());
    }
}
