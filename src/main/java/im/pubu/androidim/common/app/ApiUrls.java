package im.pubu.androidim.common.app;

public final class ApiUrls {

    public static String baseHost = "https://chat.example";
    /**
     * [TEAM] is a literal placeholder and must be replaced by the team subdomain before a request.
     */
    public static String teamHost = "https://[TEAM].chat.example";
    public static String teamUrlFormat = "https://%s.chat.example";
    public static String invitationUrlFormat = "https://chat.example/invitation/%s";

    /**
     * Built once at class load; reassigning baseHost or teamHost later does not change these.
     */
    public static String accountsUrl = baseHost + "/v1/accounts";
    public static String usersUrl = teamHost + "/v1/users";
    public static String channelsUrl = teamHost + "/v1/channels";
    public static String teamsUrl = baseHost + "/v1/teams";
    public static String messagesUrl = teamHost + "/v1/messages";
}
