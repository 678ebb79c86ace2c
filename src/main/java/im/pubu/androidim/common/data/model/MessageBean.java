/*
 * Flat public-field holder for a message payload, with nested Voice and File parts. Unlike
 * Message, the channel is a single string and sizes are strings. File reuses FileInfo.MetaEntity
 * for its metadata.
 */
package im.pubu.androidim.common.data.model;

import java.util.List;

public class MessageBean {

    public String broadcast;
    public String text;
    public String type;
    public String channel;
    public File file;
    public List<String> mentions;
    public Voice voice;

    public static class Voice {

        public double duration;
        public String name;
        public String path;
        public String size;

    }

    public static class File {

        public FileInfo.MetaEntity meta;
        public String name;
        public String path;
        public String size;
        public String type;


    }

}
