/*
 * Starts UserSettingActivity for a result with request code 0 when the user block is tapped; the
 * result goes to the fragment's onActivityResult.
 */
package im.pubu.androidim.view.mine;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.UserSettingActivity;

class SettingsClickListener implements View.OnClickListener {
  final MineFragment fragment;

  SettingsClickListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent i = new Intent(fragment.getActivity(), UserSettingActivity.class);
    fragment.startActivityForResult(i, 0);
  }
}
