/*
 * Owns the MQTT connection: connect, disconnect and shutdown are queued as integer commands on a
 * private HandlerThread and run there one at a time. ensureConnected rebuilds and resubscribes the
 * client whenever it is missing or disconnected, and is synchronized because the handler thread,
 * the keep-alive Timer and the connection-lost callback can all reach it. Incoming payloads go to
 * listeners by topic as raw JSON strings.
 */
package im.pubu.rtm;

import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class RtmBinder extends Binder implements RtmClient, MqttCallback {
  private MqttClient client;
  private volatile Looper looper;
  private volatile CommandHandler handler;
  /**
   * Drives the keep-alive; cancelled whenever the client is replaced or disconnected.
   */
  private Timer timer;
  private TimerTask keepAliveTask;
  /**
   * A Vector, so adds and removes from other threads are synchronized with the dispatch loops.
   */
  private List<RtmService.RtmListener> listeners = new Vector<>();

  private String clientsTopic;
  private String clientId;
  private UserInfo userInfo;

  public RtmBinder() {
    HandlerThread handlerThread = new HandlerThread("MqttImpl");
    handlerThread.start();
    looper = handlerThread.getLooper();
    handler = new CommandHandler(looper);
  }

  /**
   * Tears down any previous client and Timer, then builds an unconnected client with file
   * persistence under the cache's "mqtts" folder and this binder as callback. The device id needs
   * at least 31 characters, or substring throws past the MqttException catch; an MqttException
   * returns null and leaves client null.
   */
  public MqttClient createClient() {
    try {
      if (client != null) {
        try {
          client.disconnect();
        } catch (MqttException e) {
          e.printStackTrace();
        }
        try {
          client.close();
        } catch (MqttException e) {
          e.printStackTrace();
        }
        client = null;
      }
      if (timer != null) {
        timer.cancel();
        timer = null;
      }
      String cachePath = DeviceUtils.getAppCacheDir(DeviceUtils.appContext).getPath();
      String mqttCachePath = cachePath + "/mqtts/";
      MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(mqttCachePath);
      clientId = DeviceUtils.deviceId.substring(0, 31);
      client = new MqttClient(ServerConfig.rtmDomain, clientId, dataStore);
      client.setCallback(this);
      // Recreated together: the old Timer was cancelled above, and a TimerTask can be scheduled
      // only once.
      timer = new Timer();
      keepAliveTask = new KeepAliveTask(this);
      LogUtils.debug("mqtt", "init");
      return client;
    } catch (MqttException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Connects with a clean session and the user's MQTT token as password, subscribes to four
   * topics, then starts the keep-alive. Example: user 42 in team 7 subscribes to .../U42/channels,
   * .../U42/messages, .../U42/metas and .../T7/users. Any exception, including a null user or
   * client, yields false, which ensureConnected ignores.
   */
  private Boolean connectAndSubscribe() {
    try {
      MqttConnectOptions connOpt = new MqttConnectOptions();
      connOpt.setCleanSession(true);
      connOpt.setUserName("chatim");
      connOpt.setPassword(userInfo.mqttToken.toCharArray());

      client.connect(connOpt);

      String userId = userInfo.id;
      String teamId = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getTeam().getId();
      List<String> topics = new ArrayList<>(4);
      topics.add(String.format("pubuim/U%s/channels", userId));
      topics.add(String.format("pubuim/U%s/messages", userId));
      topics.add(String.format("pubuim/U%s/metas", userId));
      topics.add(String.format("pubuim/T%s/users", teamId));
      int topicCount = topics.size();
      for (int i = 0; i < topicCount; i++) {
        client.subscribe(topics.get(i));
      }
      clientsTopic = String.format("pubuim/T%s/clients", teamId);
      // First run at once, then every 50,000 ms, that is every 50 seconds.
      timer.schedule(keepAliveTask, 0, 50000);
      LogUtils.debug("mqtt", "connect");
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * The command is boxed into msg.obj and unboxed in handleMessage, so obj must be an Integer.
   */
  private void postCommand(int command) {
    Message msg = handler.obtainMessage();
    msg.obj = command;
    handler.sendMessage(msg);
  }

  @Override
  public void connect(UserInfo info) {
    userInfo = info;
    postCommand(0);
  }

  @Override
  public void disconnect() {
    postCommand(1);
  }

  public void shutdown() {
    postCommand(2);
  }

  private synchronized void ensureConnected() {
    if (client == null || !client.isConnected()) {
      LogUtils.debug("mqtt", "checkConnect");
      createClient();
      connectAndSubscribe();
    }
  }

  /**
   * Sends online 0 first; since publishOnline calls ensureConnected, a dropped connection is
   * rebuilt just to send it. Cancelling the Timer stops the keep-alive, which would otherwise
   * reconnect.
   */
  private void disconnectClient() {
    publishOnline(0);
    try {
      if (client != null) {
        client.disconnect();
        client = null;
      }
    } catch (MqttException e) {
      e.printStackTrace();
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Connects if needed, then publishes a QoS 0 status on the team's clients topic, swallowing
   * errors. Example: user 42 with online 1 gives {"a":"c","v":{"id":"42","online":1,...}}, the
   * number unquoted because %s formats the int bare.
   */
  void publishOnline(int online) {
    ensureConnected();
    try {
      String d = String.format("{\"a\":\"c\",\"v\":{\"id\":\"%s\",\"online\":%s,\"sid\":\"%s\",\"deviceType\":\"phone\",\"deviceId\":\"%s\"}}", userInfo.id, online, clientId, DeviceUtils.deviceId);
      byte[] pl = d.getBytes();
      MqttMessage msg = new MqttMessage(pl);
      msg.setQos(0);
      // Empty until a subscribe succeeds, so the topic is built here from the stored team; team 7
      // gives .../T7/clients.
      if (TextUtils.isEmpty(clientsTopic)) {
        clientsTopic = String.format("pubuim/T%s/clients", LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getTeam().getId());
      }
      client.publish(clientsTopic, msg);
      LogUtils.debug("mqtt", "online " + clientsTopic + " " + d);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addListener(RtmService.RtmListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(RtmService.RtmListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void connectionLost(Throwable cause) {
    LogUtils.debug("mqtt", "lost");
    ensureConnected();
  }

  @Override
  public void messageArrived(String topic, MqttMessage message) throws Exception {
    try {
      String json = new String(message.getPayload());
      if (topic.contains("/channels")) {
        LogUtils.debug("mqtt:channel", json);
        for (int i = 0, size = listeners.size(); i < size; i++) {
          RtmService.RtmListener listener = listeners.get(i);
          if (listener != null) {
            listener.onChannels(json);
          }
        }
      } else if (topic.contains("/messages")) {
        LogUtils.debug("mqtt:message", json);
        for (int i = 0, size = listeners.size(); i < size; i++) {
          RtmService.RtmListener listener = listeners.get(i);
          if (listener != null) {
            listener.onMessage(json);
          }
        }
      } else if (topic.contains("/users")) {
        LogUtils.debug("mqtt:users", json);
        for (int i = 0, size = listeners.size(); i < size; i++) {
          RtmService.RtmListener listener = listeners.get(i);
          if (listener != null) {
            listener.onUsers(json);
          }
        }
      } else if (topic.contains("/metas")) {
        LogUtils.debug("mqtt:metas", json);
        for (int i = 0, size = listeners.size(); i < size; i++) {
          RtmService.RtmListener listener = listeners.get(i);
          if (listener != null) {
            listener.onMetas(json);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void deliveryComplete(IMqttDeliveryToken token) {

  }

  /**
   * Handles commands on the MqttImpl thread in arrival order, so a shutdown queued after a connect
   * runs after it.
   */
  private final class CommandHandler extends Handler {
    public CommandHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      int command = (Integer) msg.obj;
      switch (command) {
        case 0: // connect
          ensureConnected();
          break;
        case 1: // disconnect
          disconnectClient();
          break;
        case 2: // shutdown: disconnect and stop the handler thread
          disconnectClient();
          looper.quit();
          break;
        default:
          break;
      }
    }
  }
}
