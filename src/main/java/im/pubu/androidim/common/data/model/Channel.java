/*
 * Holds one channel's server fields and per-user state as mutable properties: the u-prefixed
 * fields and the nested UMetaEntity. Identity is the id alone. equals compares ids and hashCode
 * hashes the id, so a Channel whose id is set can key a hash collection while any other field
 * changes. Most fields have paired accessors. titlePinyin and icon have only getters, so they get
 * values reflectively, for example when Gson builds a Channel from FavInfo's data element.
 */
package im.pubu.androidim.common.data.model;

import java.util.List;

public class Channel {

    private String id;      // 频道id
    private String type;    // 频道类型
    private String title;   // 标题
    /**
     * With no setter here, this field and icon can only be filled by a reflective reader such as
     * Gson.
     */
    private String titlePinyin; // 标题拼音
    private String icon;    // 图标, a ChannelIcon name
    private String description; // 描述
    private String topicId;
    private int visibility;
    private boolean archived;
    private String teamId;
    private String creatorId; // 创建者
    private boolean readonly;
    private long updated;
    private long created;

    /**
     * Per-user view of this channel. It carries its own unread and unreadCount, which are separate
     * from uHasUnread and uUnreadCount, and nothing in this class keeps the two pairs in step.
     */
    private UMetaEntity uMeta;
    private boolean uHasUnread;
    private int uUnreadCount;
    private boolean uFav;
    /**
     * The setters store the caller's list reference and the getters return that same reference.
     * Changing a returned list therefore changes this channel.
     */
    private List<String> usersIds;
    private List<String> topsIds;


    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUMeta(UMetaEntity uMeta) {
        this.uMeta = uMeta;
    }

    public void setUHasUnread(boolean uHasUnread) {
        this.uHasUnread = uHasUnread;
    }

    public void setUUnreadCount(int uUnreadCount) {
        this.uUnreadCount = uUnreadCount;
    }

    public void setUFav(boolean uFav) {
        this.uFav = uFav;
    }

    public void setUsersIds(List<String> usersIds) {
        this.usersIds = usersIds;
    }

    public void setTopsIds(List<String> topsIds) {
        this.topsIds = topsIds;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean getArchived() {
        return archived;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public boolean getReadonly() {
        return readonly;
    }

    public long getUpdated() {
        return updated;
    }

    public long getCreated() {
        return created;
    }

    public UMetaEntity getUMeta() {
        return uMeta;
    }

    public boolean getUHasUnread() {
        return uHasUnread;
    }

    public int getUUnreadCount() {
        return uUnreadCount;
    }

    public boolean getUFav() {
        return uFav;
    }

    public List<String> getUsersIds() {
        return usersIds;
    }

    public List<String> getTopsIds() {
        return topsIds;
    }

    /**
     * Per-user state held for a channel. Nothing here checks that its channelId matches the id of
     * the Channel that holds it.
     */
    public static class UMetaEntity {

        private boolean hidden;
        private String channelId;
        private long openTime;
        private long readTime;
        private long updated;
        private String notify;
        private String notifyMo;
        private boolean pinned;
        private boolean muted;
        private boolean unread;
        private int unreadCount;
        private String userId;

        public boolean getHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setReadTime(long readTime) {
            this.readTime = readTime;
        }

        public long getUpdated() {
            return updated;
        }

        public void setUpdated(long updated) {
            this.updated = updated;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        public void setNotifyMo(String notifyMo) {
            this.notifyMo = notifyMo;
        }

        public void setPinned(boolean pinned) {
            this.pinned = pinned;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        public void setUnread(boolean unread) {
            this.unread = unread;
        }

        public long getOpenTime() {
            return openTime;
        }

        public long getReadTime() {
            return readTime;
        }

        public String getNotify() {
            return notify;
        }

        public String getNotifyMo() {
            return notifyMo;
        }

        public boolean getPinned() {
            return pinned;
        }

        public boolean getMuted() {
            return muted;
        }

        public boolean getUnread() {
            return unread;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when id is null, so set id before putting a Channel in a
        // HashSet or HashMap. Equal channels share an id and so share a hash, which keeps this
        // consistent with equals.
        return id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Starts true and is only cleared by the checks below. The same-reference case returns at
        // once.
        boolean equal = true;
        // 内存地址相等直接返回true
        if (obj == this) {

            return true;

        }

        // 类型不一致直接返回false
        if (!(obj instanceof Channel)) {

            equal = false;

        } else {
            // After the cast only the ids count; titles, flags and timestamps are ignored. A null
            // id on this side fails the test, so two distinct Channel objects without ids are
            // unequal. The same object has already returned true above.
            final Channel other = (Channel) obj;
            // 强制转型后，比较属性
            if (this.id == null || !this.id.equals(other.id)) {
                equal = false;
            }

        }

        return equal;

    }
}
