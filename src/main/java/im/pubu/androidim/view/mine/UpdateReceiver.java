/*
 * Redraws the fragment's user block when a "mine_update" broadcast arrives; the action is checked
 * again here, so any other action reaching this receiver is ignored.
 */
package im.pubu.androidim.view.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
  final MineFragment fragment;

  UpdateReceiver(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("mine_update".equals(intent.getAction())) {
      fragment.refreshUserInfo();
    }
  }
}
