/*
 * Starts ZendeskRequestActivity on tap, using the fragment's activity as context, and logs
 * "ShowFeedback"; MineFragment.onCreateView calls UserUtils.initZendesk before it attaches this
 * listener.
 */
package im.pubu.androidim.view.mine;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.utils.CommonUtils;

class FeedbackClickListener implements View.OnClickListener {
  final MineFragment fragment;

  FeedbackClickListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), ZendeskRequestActivity.class);
    fragment.startActivity(intent);
    CommonUtils.logEvent("ShowFeedback");
  }
}
