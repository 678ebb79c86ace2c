/*
 * Opens UserNotifyActivity on tap and passes the fragment's lastSiteName under "team_name", so the
 * screen gets the site name cached at view creation or at the latest changed-site check in
 * onResume.
 */
package im.pubu.androidim.view.mine;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.UserNotifyActivity;

class NotifyClickListener implements View.OnClickListener {
  final MineFragment fragment;

  NotifyClickListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent settingIntent = new Intent(fragment.getActivity(), UserNotifyActivity.class);
    settingIntent.putExtra("team_name", fragment.lastSiteName);
    fragment.startActivity(settingIntent);
  }
}
