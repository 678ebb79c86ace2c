/*
 * Shows either a remote page or inline content. With a non-empty "webview_url" extra, it loads
 * that URL with JavaScript and zoom and the custom chrome and web clients, and offers refresh and
 * open-in-browser menu items. Otherwise it renders the "content" extra, using the "type" extra as
 * its MIME type and "name" as the title. Back walks the web history first.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.utils.CommonUtils;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        if (intent != null) {
            webView = (WebView) findViewById(R.id.im_webview);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            String name = intent.getStringExtra("name");
            String type = intent.getStringExtra("type");
            String content = intent.getStringExtra("content");
            url = intent.getStringExtra("webview_url");
            if (!TextUtils.isEmpty(url)) {
                setTitle("Loading...");
                getToolbar().setNavigationIcon(R.mipmap.ic_menu_close);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebChromeClient(new WebViewChromeClient(this));
                webView.setWebViewClient(new WebViewSslClient(this));
                webView.loadUrl(url);
                CommonUtils.logEventWithAttr("showLink", "url", url);
            } else {
                setTitle(name);
                // A type of "text/html" gives "text/html; charset=UTF-8". A null base URL makes
                // WebView use about:blank as the base.
                webView.loadDataWithBaseURL(null, content, String.format("%s; charset=UTF-8", type), "utf-8", null);
            }
        }
    }

    /**
     * Opens a link inside this screen; refresh and "open" then act on it.
     */
    void loadPage(WebView view, String url) {
        // Updating the field lets the open item hand this page, not the first one, to an external
        // app.
        this.url = url;
        view.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu appears only in URL mode, so refresh and open never act without a URL.
        if (!TextUtils.isEmpty(url)) {
            getMenuInflater().inflate(R.menu.menu_webview, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.webview_action_refresh:
                webView.reload();
                break;
            case R.id.webview_action_open:
                // Parsing or starting the viewer can fail, for example when no app handles the
                // URI; the error is only printed.
                try {
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
