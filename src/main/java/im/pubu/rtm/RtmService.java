/*
 * Android service that owns one RtmBinder for its lifetime, returns it to bound clients, and
 * listens for local connect and disconnect broadcasts through ConnectReceiver. The binder is
 * created before the receiver is registered, so a broadcast never finds it null; onDestroy queues
 * a shutdown that disconnects and stops the binder's command thread.
 */
package im.pubu.rtm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

public class RtmService extends Service {
  /**
   * Each callback receives the raw JSON payload of a message, chosen by its topic.
   */
  public interface RtmListener {
    void onUsers(String json);
    void onChannels(String json);
    void onMetas(String json);
    void onMessage(String json);
  }

  RtmBinder binder;
  private LocalBroadcastManager broadcastManager;
  private BroadcastReceiver receiver = new ConnectReceiver(this);

  @Override
  public void onCreate() {
    binder = new RtmBinder();

    IntentFilter filter = new IntentFilter();
    filter.addAction("pubuim_rtm_connnect");
    filter.addAction("pubuim_rtm_disconnect");
    broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    broadcastManager.registerReceiver(receiver, filter);
  }

  @Override
  public void onDestroy() {
    binder.shutdown();
    broadcastManager.unregisterReceiver(receiver);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }
}
