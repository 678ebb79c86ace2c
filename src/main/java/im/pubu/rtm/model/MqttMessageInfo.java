package im.pubu.rtm.model;

/**
 * The envelope of every realtime payload, {"a": action, "v": value}. The action is "c" (created),
 * "u" (updated) or "d" (deleted).
 */
public class MqttMessageInfo<T> {

    public String a;
    public T v;

}
