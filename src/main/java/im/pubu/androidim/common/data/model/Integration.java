package im.pubu.androidim.common.data.model;

/**
 * An integration (robot) that posts messages in a team.
 */
public class Integration {

    private String name;
    private String avatarUrl;

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
