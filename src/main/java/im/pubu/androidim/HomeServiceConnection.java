/*
 * Binds the home screen to the real-time messaging service. On connect it stores the RtmClient,
 * registers mineModel as a listener, then connects as the logged-in user.
 */
package im.pubu.androidim;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import im.pubu.androidim.utils.AccountUtils;
import im.pubu.rtm.RtmClient;

class HomeServiceConnection implements ServiceConnection {
    final HomeActivity activity;

    HomeServiceConnection(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be an RtmClient; any other type throws ClassCastException here.
        activity.rtmManager = (RtmClient) service;
        activity.rtmManager.addListener(activity.mineModel);
        activity.rtmManager.connect(AccountUtils.getLoginUser(activity));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.rtmManager = null;
    }
}
