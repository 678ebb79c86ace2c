/*
 * Forwards clicks on the home screen's tab views to HomeActivity.onTabClick along with the clicked
 * view.
 */
package im.pubu.androidim;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTabClick(v);
    }
}
