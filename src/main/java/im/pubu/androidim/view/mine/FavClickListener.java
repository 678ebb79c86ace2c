/*
 * Starts FavActivity from the owning fragment's activity when tapped, with no extras, then logs a
 * "ShowFavs" analytics event; the fragment supplies the context and launches the activity.
 */
package im.pubu.androidim.view.mine;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.FavActivity;
import im.pubu.androidim.utils.CommonUtils;

class FavClickListener implements View.OnClickListener {
  final MineFragment fragment;

  FavClickListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), FavActivity.class);
    fragment.startActivity(intent);
    CommonUtils.logEvent("ShowFavs");
  }
}
