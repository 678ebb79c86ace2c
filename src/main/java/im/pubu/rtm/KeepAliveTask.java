/*
 * Timer task that republishes the online status, with online set to 1, on each run.
 */
package im.pubu.rtm;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask {
  final RtmBinder owner;

  KeepAliveTask(RtmBinder owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.publishOnline(1);
  }
}
