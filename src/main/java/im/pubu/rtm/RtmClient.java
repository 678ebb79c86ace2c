/*
 * Connection contract implemented by RtmBinder: connect and disconnect, plus listener registration
 * for incoming messages.
 */
package im.pubu.rtm;

import im.pubu.androidim.common.data.model.UserInfo;

public interface RtmClient {
  void connect(UserInfo userInfo);
  void disconnect();
  void addListener(RtmService.RtmListener listener);
  void removeListener(RtmService.RtmListener listener);
}
