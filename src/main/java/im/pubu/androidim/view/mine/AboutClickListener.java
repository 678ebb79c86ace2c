/*
 * Opens an in-app web page in WebViewActivity when the bound view is tapped, handing the address
 * over under the "webview_url" extra, then logs a "ShowAbout" analytics event.
 */
package im.pubu.androidim.view.mine;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.WebViewActivity;
import im.pubu.androidim.utils.CommonUtils;

class AboutClickListener implements View.OnClickListener {
  final MineFragment fragment;

  AboutClickListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
    intent.putExtra("webview_url", "https://chat.example/about");
    fragment.startActivity(intent);
    CommonUtils.logEvent("ShowAbout");
  }
}
