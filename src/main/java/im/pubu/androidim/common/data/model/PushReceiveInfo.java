/*
 * Bare holder of three public fields read from a received push.
 */
package im.pubu.androidim.common.data.model;

public class PushReceiveInfo {

    public String mid; // 消息id
    public String cid; // 频道id
    public int badge; // 消息未读数


}
