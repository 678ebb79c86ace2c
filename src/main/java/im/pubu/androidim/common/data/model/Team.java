/*
 * Plain data holder for a team record: every field is set and read only through its own setter and
 * getter, with no validation or derived values. Two static nested classes, SettingEntity and
 * PermissionEntity, hold the team's settings and permissions in the same style and are attached
 * through setSetting and setPermission. Fields left unset keep Java defaults: null for objects and
 * lists, 0 for status and both timestamps, false for the booleans.
 */
package im.pubu.androidim.common.data.model;

import java.util.List;

public class Team {

    private String id;
    private String title;
    private String domain;
    private String siteName;
    private String siteUrl;
    /**
     * Single default channel id; it is stored separately from defaultChannelsIds and nothing here
     * keeps the two consistent.
     */
    private String defaultChannelId;
    /**
     * Null until setSetting is called, so callers must check before reading nested settings; the
     * same holds for permission.
     */
    private SettingEntity setting;
    private PermissionEntity permission;
    private String creatorId;
    /**
     * Numeric status code; reads 0 when never set, since nothing assigns another default.
     */
    private int status;
    /**
     * Both timestamps are raw longs with no unit conversion here; 0 means the value was never set.
     */
    private long updated;
    private long created;
    private List<String> defaultChannelsIds;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setDefaultChannelId(String defaultChannelId) {
        this.defaultChannelId = defaultChannelId;
    }

    public void setSetting(SettingEntity setting) {
        this.setting = setting;
    }

    public void setPermission(PermissionEntity permission) {
        this.permission = permission;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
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

    /**
     * Stores the caller's list reference itself, so later changes to that list show up through
     * getDefaultChannelsIds.
     */
    public void setDefaultChannelsIds(List<String> defaultChannelsIds) {
        this.defaultChannelsIds = defaultChannelsIds;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDomain() {
        return domain;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getDefaultChannelId() {
        return defaultChannelId;
    }

    public SettingEntity getSetting() {
        return setting;
    }

    public PermissionEntity getPermission() {
        return permission;
    }

    public String getCreatorId() {
        return creatorId;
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

    /**
     * Returns the stored list, not a copy, and may return null; edits made by the caller change
     * this team's list.
     */
    public List<String> getDefaultChannelsIds() {
        return defaultChannelsIds;
    }

    /**
     * Settings group; being static, it can be created and filled without a Team instance.
     */
    static public class SettingEntity {

        private String domainName;
        private String registerType;
        private boolean autoDetectLink;
        private boolean publicRegister;
        private String publicRegisterType;

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }

        public void setAutoDetectLink(boolean autoDetectLink) {
            this.autoDetectLink = autoDetectLink;
        }

        public void setPublicRegister(boolean publicRegister) {
            this.publicRegister = publicRegister;
        }

        public void setPublicRegisterType(String publicRegisterType) {
            this.publicRegisterType = publicRegisterType;
        }

        public String getDomainName() {
            return domainName;
        }

        public String getRegisterType() {
            return registerType;
        }

        /**
         * Boolean accessors use the get prefix rather than is, so callers must use these exact
         * names.
         */
        public boolean getAutoDetectLink() {
            return autoDetectLink;
        }

        public boolean getPublicRegister() {
            return publicRegister;
        }

        public String getPublicRegisterType() {
            return publicRegisterType;
        }
    }

    /**
     * Permission group; apart from the int timeout, each rule is kept as an uninterpreted string.
     */
    static public class PermissionEntity {

        private String setting;
        private String createChannel;
        private String inviteMember;
        /**
         * Defaults to 0 when unset; no unit or range is enforced here.
         */
        private int deleteMessageTimeout;
        private String deleteMessage;
        private String integration;

        public void setSetting(String setting) {
            this.setting = setting;
        }

        public void setCreateChannel(String createChannel) {
            this.createChannel = createChannel;
        }

        public void setInviteMember(String inviteMember) {
            this.inviteMember = inviteMember;
        }

        public void setDeleteMessageTimeout(int deleteMessageTimeout) {
            this.deleteMessageTimeout = deleteMessageTimeout;
        }

        public void setDeleteMessage(String deleteMessage) {
            this.deleteMessage = deleteMessage;
        }

        public void setIntegration(String integration) {
            this.integration = integration;
        }

        public String getSetting() {
            return setting;
        }

        public String getCreateChannel() {
            return createChannel;
        }

        public String getInviteMember() {
            return inviteMember;
        }

        public int getDeleteMessageTimeout() {
            return deleteMessageTimeout;
        }

        public String getDeleteMessage() {
            return deleteMessage;
        }

        public String getIntegration() {
            return integration;
        }
    }
}
