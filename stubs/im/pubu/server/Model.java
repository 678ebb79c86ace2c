package im.pubu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's records. Field names are the JSON names that the app's models read;
 * transient fields stay on the server.
 */
final class Model {

    private Model() {
    }

    static final class Account {
        String id;
        String identity;
        String token;
        transient String salt;
        transient String passwordHash;
        /**
         * An account of the old kind: it signs in to its team only (account sign-in answers 601).
         */
        transient boolean old;
    }

    /**
     * A team user, sent as the app's UserInfo.
     */
    static final class User {
        String id;
        String name;
        String email;
        String title;
        String mobile;
        String skype;
        String avatarUrl;
        String type;
        String namePinyin;
        String nameFirstLetter;
        String nameAbbr;
        int status;
        int online;
        String nameColor;
        String teamId;
        String token;
        String pubuToken;
        String qiniuToken;
        String mqttToken;
        String facecdnToken;
        JsonElement noDisturb;
        JsonElement setting;
        /**
         * Null for a user invited before the identity had an account.
         */
        transient Account account;
        transient Team team;
        transient Map<String, String> pushBinding;
        transient boolean pushEnabled = true;
    }

    static final class Team {
        String id;
        String title;
        String domain;
        String siteName;
        String siteUrl;
        String defaultChannelId;
        JsonObject setting;
        JsonObject permission;
        String creatorId;
        int status = 1;
        long updated;
        long created;
        List<String> defaultChannelsIds = new ArrayList<>();
        transient String invitationCode;
        transient Map<String, User> users = new LinkedHashMap<>();
        transient Map<String, Channel> channels = new LinkedHashMap<>();
        transient List<Message> messages = new ArrayList<>();
        transient Map<String, FileRec> files = new LinkedHashMap<>();
        transient List<Fav> favs = new ArrayList<>();
    }

    static final class Channel {
        String id;
        String type;
        String title;
        String description;
        String topicId;
        int visibility;
        boolean archived;
        String teamId;
        String creatorId;
        boolean readonly;
        long updated;
        long created;
        List<String> usersIds = new ArrayList<>();
        List<String> topsIds = new ArrayList<>();
        transient Map<String, Meta> metas = new LinkedHashMap<>();
    }

    /**
     * One user's settings for one channel (Channel.UMetaEntity).
     */
    static final class Meta {
        String channelId;
        String userId;
        boolean pinned;
        boolean hidden;
        boolean muted;
        long readTime;
        long openTime;
        long updated;
        String notify;
        String notifyMo;
        boolean unread;
        int unreadCount;
    }

    static final class Message {
        String id;
        String type;
        String text;
        String broadcast;
        String channelId;
        String creatorId;
        String robotId;
        long created;
        long updated;
        FileRec file;
        JsonObject voice;
        List<String> mentions;
        JsonObject displayUser;
        JsonArray attachments;
        /**
         * Inline buttons {text, url, action}: POST /v1/messages/{id}/actions runs an action.
         */
        JsonArray buttons;
    }

    /**
     * A file sent in a channel (FileInfo).
     */
    static final class FileRec {
        String id;
        String name;
        long size;
        String type;
        String category;
        String path;
        String ext;
        String channelId;
        String creatorId;
        long created;
        long updated;
        JsonElement meta;
    }

    static final class Fav {
        String id;
        String type;
        String oid;
        long created;
        long updated;
        transient String userId;
    }

    /**
     * Bytes stored by the upload host, served under /__/&lt;key&gt;.
     */
    static final class Upload {
        byte[] bytes;
        String contentType;
    }

    /**
     * The release offered to older app versions (the app's UpdateInfo).
     */
    static final class Release {
        String version;
        String notes;
        long size;
        int mode;
        String url;
    }
}
