/*
 * Holds the REST endpoint URLs as public static strings. Account, team and invitation URLs are
 * derived from baseHost, while user, channel and message URLs come from teamHost.
 */
package im.pubu.androidim.common.app;

public final class ApiUrls {

    public static String baseHost = "https://chat.example";
    public static String teamHost = "https://[TEAM].chat.example";
    public static String teamUrlFormat = "https://%s.chat.example";
    public static String invitationUrlFormat;

    /**
     * Built from baseHost and teamHost at class load, and again when ServerConfig changes them.
     */
    public static String accountsUrl;
    public static String usersUrl;
    public static String channelsUrl;
    public static String teamsUrl;
    public static String messagesUrl;

    static {
        buildUrls();
    }

    public static void buildUrls() {
        invitationUrlFormat = baseHost + "/invitation/%s";
        accountsUrl = baseHost + "/v1/accounts";
        usersUrl = teamHost + "/v1/users";
        channelsUrl = teamHost + "/v1/channels";
        teamsUrl = baseHost + "/v1/teams";
        messagesUrl = teamHost + "/v1/messages";
    }
}
