/*
 * Opens the help pages inside WebViewActivity on tap, handing over a fixed address under the
 * "webview_url" extra, and logs "ShowHelp"; it uses the same extra key as AboutClickListener, so
 * both feed the same web screen.
 */
package im.pubu.androidim.view.mine;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.WebViewActivity;
import im.pubu.androidim.utils.CommonUtils;

class HelpClickListener implements View.OnClickListener {
  final MineFragment fragment;

  HelpClickListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
    intent.putExtra("webview_url", "https://help.chat.example/hc/zh-cn/sections/201721473");
    fragment.startActivity(intent);
    CommonUtils.logEvent("ShowHelp");
  }
}
