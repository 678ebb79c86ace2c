/*
 * Dialog button for an SSL error warning: it cancels the load through the error handler, closes
 * the dialog and finishes the web view activity.
 */
package im.pubu.androidim;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslWarningClickListener implements DialogInterface.OnClickListener {
    final WebViewSslClient activity;
    final SslErrorHandler handler;

    SslWarningClickListener(WebViewSslClient activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
        dialog.dismiss();
        activity.webViewActivity.finish();
    }
}
