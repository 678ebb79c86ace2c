/*
 * Positive-button handler for the web view's certificate warning: it tells the pending error
 * handler to continue loading and then dismisses the dialog.
 */
package im.pubu.androidim;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedDialogListener implements DialogInterface.OnClickListener {
    final WebViewSslClient sslClient;
    final SslErrorHandler handler;

    SslProceedDialogListener(WebViewSslClient sslClient, SslErrorHandler handler) {
        this.sslClient = sslClient;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
        dialog.dismiss();
    }
}
