/*
 * Turns local connect and disconnect broadcasts into calls on the service's RtmBinder; both calls
 * only queue commands on the binder's handler thread, so onReceive does not wait on the network.
 */
package im.pubu.rtm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.model.UserInfo;

class ConnectReceiver extends BroadcastReceiver {
  final RtmService service;

  ConnectReceiver(RtmService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("pubuim_rtm_connnect".equals(intent.getAction())) {
      UserInfo userInfo = intent.getParcelableExtra("userinfo");
      // A connect broadcast without the "userinfo" extra is dropped.
      if (userInfo != null) {
        LogUtils.debug("RtmService", userInfo.id);
        service.binder.connect(userInfo);
      }
    } else if ("pubuim_rtm_disconnect".equals(intent.getAction())) {
      service.binder.disconnect();
    }
  }
}
