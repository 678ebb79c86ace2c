package im.pubu.androidim.common.data.model;

import java.io.Serializable;

/**
 * A file shared in a channel. Serializable so that it can travel in an Intent extra.
 */
public class FileInfo implements Serializable {

    private String id;
    private int aid;
    private String name;
    private String snippetType;
    private long size;
    private String type;     // mime 类型
    private String category; // image, ...
    private String path;
    private String ext;
    private String content;  // 片段或笔记的内容
    private long updated;
    private long created;
    private String channelId;
    private String creatorId;
    private String robotId;
    private boolean uFav;
    private MetaEntity meta;

    public void setId(String id) {
        this.id = id;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnippetType(String snippetType) {
        this.snippetType = snippetType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public void setUFav(boolean uFav) {
        this.uFav = uFav;
    }

    public void setMeta(MetaEntity meta) {
        this.meta = meta;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }

    public String getExt() {
        return ext;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public String getChannelId() {
        return channelId;
    }

    public MetaEntity getMeta() {
        return meta;
    }

    /**
     * Only the image part of a file's meta is kept.
     */
    public static class MetaEntity implements Serializable {

        private ImageEntity image;

        public ImageEntity getImage() {
            return image;
        }

        public void setImage(ImageEntity image) {
            this.image = image;
        }

        /**
         * The image's size in pixels.
         */
        public static class ImageEntity implements Serializable {

            private int width;
            private int height;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
