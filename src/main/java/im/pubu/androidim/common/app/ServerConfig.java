package im.pubu.androidim.common.app;

import android.content.Context;
import android.text.TextUtils;

import im.pubu.androidim.common.data.local.ConfigPreferencesFactory;

/**
 * The server the app talks to: the code's own hosts, or the custom server that ConfigActivity
 * stores in pubuim_config (rootDomain, rtmDomain, uploadDomain). On a custom server the teams
 * share the root host: a team host is written http://&lt;site&gt;@host:port, and the requests send
 * that site in the X-Pubu-Team header, so no team name is ever looked up.
 */
public final class ServerConfig {

    private static final String DEFAULT_BASE_HOST = ApiUrls.baseHost;
    private static final String DEFAULT_TEAM_HOST = ApiUrls.teamHost;
    private static final String DEFAULT_TEAM_URL_FORMAT = ApiUrls.teamUrlFormat;
    private static final String DEFAULT_RTM_DOMAIN = "tcp://rtm.chat.example:1883";
    private static final String DEFAULT_UPLOAD_DOMAIN = "https://up.qbox.me";

    public static boolean hasCustomConfig;
    /**
     * Customer service belongs to the code's own server, so a custom server hides it.
     */
    public static boolean customerServiceHidden;
    public static String rootDomain = DEFAULT_BASE_HOST;
    /**
     * Files are served under baseUrl + "/__/".
     */
    public static String baseUrl = DEFAULT_BASE_HOST;
    public static String rtmDomain = DEFAULT_RTM_DOMAIN;
    public static String uploadDomain = DEFAULT_UPLOAD_DOMAIN;

    /**
     * Applies the setting stored by ConfigActivity; the Application calls it at start.
     */
    public static void load(Context context) {
        ConfigPreferencesFactory prefs = new ConfigPreferencesFactory(context);
        update(prefs.getString("rootDomain"), prefs.getString("rtmDomain"), prefs.getString("uploadDomain"));
    }

    /**
     * Points every host at the given server; an empty root goes back to the code's own hosts.
     */
    public static void update(String root, String rtm, String upload) {
        hasCustomConfig = !TextUtils.isEmpty(root);
        customerServiceHidden = hasCustomConfig;
        rootDomain = hasCustomConfig ? root : DEFAULT_BASE_HOST;
        baseUrl = rootDomain;
        rtmDomain = TextUtils.isEmpty(rtm) ? DEFAULT_RTM_DOMAIN : rtm;
        uploadDomain = TextUtils.isEmpty(upload) ? DEFAULT_UPLOAD_DOMAIN : upload;

        ApiUrls.baseHost = rootDomain;
        ApiUrls.teamHost = hasCustomConfig ? root.replace("://", "://[TEAM]@") : DEFAULT_TEAM_HOST;
        ApiUrls.teamUrlFormat = hasCustomConfig ? root.replace("://", "://%s@") : DEFAULT_TEAM_URL_FORMAT;
        ApiUrls.buildUrls();
    }
}
