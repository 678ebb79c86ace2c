/*
 * Models one chat message together with its nested display-user, robot, file, voice, comment,
 * attachment and metadata parts, each a plain accessor class. MessageDeserializer fills it from
 * JSON, and FavInfo reaches it through Gson's context. Equality has two tiers. When both messages
 * have ids, the ids decide. When either lacks one, creator, type and text are compared, then file
 * or voice paths. hashCode is constant so that it stays consistent with that content match.
 */
package im.pubu.androidim.common.data.model;

import android.text.TextUtils;

import java.util.List;

public class Message {

    private String id;
    private String type; // 类型
    private String text; // 消息内容
    /**
     * Set only when the JSON has a meta key; it stays null otherwise.
     */
    private MetaEntity meta;
    /**
     * Filled from the file key by FileInfoDeserializer. Its path takes part in equals when ids are
     * missing.
     */
    private FileInfo file;
    private CommentEntity comment;
    private String broadcast;
    private DisplayUserEntity displayUser;
    private RobotEntity robot;
    private String robotId;
    private String creatorId;
    private String channelId;
    private long updated;
    private long created;
    /**
     * MessageDeserializer does not read a uFav key, so a parsed message keeps false unless setUFav
     * is called.
     */
    private boolean uFav;
    /**
     * Its path is the second fallback in equals. It is used only when the two messages do not both
     * carry a file.
     */
    private VoiceEntity voice;
    /**
     * These list setters store the caller's reference and the getters return it, so edits through
     * a returned list change this message.
     */
    private List<AttachmentsEntity> attachments;
    private List<String> mentions;
    /**
     * MessageDeserializer never reads a status key, so a parsed message holds 0 here until
     * setStatus is called.
     */
    private int status; // 消息状态


    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMeta(MetaEntity meta) {
        this.meta = meta;
    }

    public void setFile(FileInfo file) {
        this.file = file;
    }

    public void setComment(CommentEntity comment) {
        this.comment = comment;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public void setDisplayUser(DisplayUserEntity displayUser) {
        this.displayUser = displayUser;
    }

    public void setRobot(RobotEntity robot) {
        this.robot = robot;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUFav(boolean uFav) {
        this.uFav = uFav;
    }

    public void setVoice(VoiceEntity voice) {
        this.voice = voice;
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        this.attachments = attachments;
    }

    public void setMentions(List<String> mentions) {
        this.mentions = mentions;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public MetaEntity getMeta() {
        return meta;
    }

    public FileInfo getFile() {
        return file;
    }

    public CommentEntity getComment() {
        return comment;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public DisplayUserEntity getDisplayUser() {
        return displayUser;
    }

    public RobotEntity getRobot() {
        return robot;
    }

    public String getRobotId() {
        return robotId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getUpdated() {
        return updated;
    }

    public long getCreated() {
        return created;
    }

    public boolean getUFav() {
        return uFav;
    }

    public VoiceEntity getVoice() {
        return voice;
    }

    public List<AttachmentsEntity> getAttachments() {
        return attachments;
    }

    public List<String> getMentions() {
        return mentions;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Extra metadata for the message. Gson fills it through the context from the meta object when
     * that key is present.
     */
    public static class MetaEntity {
        private String userName;
        private String channelTitle;
        private String clientId;
        private boolean offline;
        private boolean secondary;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setOffline(boolean offline) {
            this.offline = offline;
        }

        public void setSecondary(boolean secondary) {
            this.secondary = secondary;
        }

        public String getUserName() {
            return userName;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getClientId() {
            return clientId;
        }

        public boolean getOffline() {
            return offline;
        }

        public boolean getSecondary() {
            return secondary;
        }
    }

    /**
     * A comment attached to the message, filled from the comment key through Gson's context. Its
     * type and oid are kept as given and not interpreted here.
     */
    public static class CommentEntity {
        private String id;
        private String type;
        private String oid;
        private String text;
        private String channelId;
        private String creatorId;
        private long updated;
        private long created;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setUpdated(long updated) {
            this.updated = updated;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getOid() {
            return oid;
        }

        public String getText() {
            return text;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public long getUpdated() {
            return updated;
        }

        public long getCreated() {
            return created;
        }
    }


    /**
     * Display details read from the displayUser key. All fields are strings kept as given, with no
     * check or default.
     */
    public static class DisplayUserEntity {
        private String name;
        private String avatarUrl;
        private String email;
        private String nameAbbr;
        private String nameColor;
        private String type;

        public void setName(String name) {
            this.name = name;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setType(String type) {
            this.type = type;
        }


        public void setNameAbbr(String nameAbbr) {
            this.nameAbbr = nameAbbr;
        }

        public void setNameColor(String nameColor) {
            this.nameColor = nameColor;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getEmail() {
            return email;
        }

        public String getNameAbbr() {
            return nameAbbr;
        }

        public String getNameColor() {
            return nameColor;
        }

        public String getType() {
            return type;
        }
    }


    /**
     * Robot details read from the robot key. status is an int whose values are not interpreted in
     * this class.
     */
    public static class RobotEntity {

        private String id;
        private String name;
        private String avatarUrl;
        private String type;
        private int status;
        private long updated;
        private long created;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated(long updated) {
            this.updated = updated;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdated() {
            return updated;
        }

        public long getCreated() {
            return created;
        }
    }

    /**
     * Voice clip details read from the voice key. path is what equals compares for voice messages
     * that lack ids.
     */
    public static class VoiceEntity {
        private String id;
        private long size;
        private String path;
        /**
         * A double, so fractional values from the JSON are kept.
         */
        private double duration; // 时长
        private String channelId;
        private String creatorId;
        /**
         * Declared as Object rather than String. Whatever value the reader produces for robotId is
         * kept as is, so callers must check its type before use.
         */
        private Object robotId;
        private long updated;
        private long created;
        private boolean archived;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setRobotId(Object robotId) {
            this.robotId = robotId;
        }

        public void setUpdated(long updated) {
            this.updated = updated;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public void setArchived(boolean archived) {
            this.archived = archived;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public String getId() {
            return id;
        }

        public long getSize() {
            return size;
        }

        public String getPath() {
            return path;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public Object getRobotId() {
            return robotId;
        }

        public long getUpdated() {
            return updated;
        }

        public long getCreated() {
            return created;
        }

        public boolean getArchived() {
            return archived;
        }

        public String getName() {
            return name;
        }

        public double getDuration() {
            return duration;
        }
    }

    /**
     * One attachment entry. A message holds a list of these, read from the attachments array.
     */
    public static class AttachmentsEntity {
        private String id;
        private String title;
        private String description;
        private String photoUrl;
        private String url;
        private String color;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * An inline button: a url opens a web page, otherwise the action is sent.
     */
    public static class ButtonEntity {
        /**
         * These fields have no setters, so only a reflective reader such as Gson can fill them.
         */
        private String text;
        private String url;
        private String action;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * Constant, because equals may match a message with an id to one without it by content,
     * so no field gives the same hash for every pair of equal messages.
     */
    @Override
    public int hashCode() {
        // Every message lands in the same hash bucket. HashSet and HashMap lookups therefore fall
        // back to calling equals on each entry in the bucket.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        // 内存地址相等直接返回true
        if (obj == this) {

            return true;

        }

        // 类型不一致直接返回false
        if (!(obj instanceof Message)) {

            equal = false;

        } else {
            // The branch below depends only on whether both ids are present, not on which side
            // lacks one. Every comparison in it is symmetric, so a.equals(b) and b.equals(a)
            // agree.
            final Message other = (Message) obj;
            // With both ids present, the ids alone decide. Two messages with different ids are
            // unequal even when their text is identical.
            if (this.id != null && other.id != null) {
                equal = this.id.equals(other.id);
            } else { // 有消息id为空时，比较基本属性


                // TextUtils.equals treats two nulls as equal. Example: A has no id and B has id
                // m1; both have creatorId u1, type text, text hi and no file or voice, so A equals
                // B. Two messages with different ids can each equal the same id-less message.
                if (!TextUtils.equals(this.creatorId,other.getCreatorId())
                        || !TextUtils.equals(this.type,other.getType())
                        || !TextUtils.equals(this.text,other.getText())) {

                    equal = false;

                }

                if (equal) { // 基本属性值都相等时，文件或语音消息再比较路径

                    // When only one side has a file, this check is skipped and the voice check
                    // below may decide. If neither pair exists on both sides, the content match
                    // above stands.
                    if (this.file != null && other.getFile() != null) { //文件消息两个都不为空

                        equal = TextUtils.equals(this.file.getPath(),other.getFile().getPath());

                    } else if (this.voice != null && other.getVoice() != null) { // 语音消息

                        equal = TextUtils.equals(this.voice.getPath(),other.getVoice().getPath());

                    }

                }

            }

        }

        return equal;

    }
}
