/*
 * Holds the login state, the selected Team and the UserInfo, as JSON under two keys of the login
 * preferences. Each has a static in-memory copy that its getter fills on first read. getSiteName
 * and getToken derive strings from those objects and fall back to empty strings, and clear wipes
 * cache and file together. SearchApi reads the site name here to build its request URL.
 */
package im.pubu.androidim.common.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import im.pubu.androidim.common.data.SharedPreferencesFactoryBase;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.data.model.UserInfo;

public class LoginPreferencesFactory extends SharedPreferencesFactoryBase {

    private final static String key_team = "team";
    private final static String key_user_info = "user_info";
    /**
     * Static caches, shared by every instance, including those made through the public constructor
     * rather than getInstance.
     */
    private static Team team;
    private static UserInfo userInfo;
    private static LoginPreferencesFactory instance;

    public static LoginPreferencesFactory getInstance(Context context) {
        if (instance == null) {
            instance = new LoginPreferencesFactory(context);
        }
        return instance;
    }

    public LoginPreferencesFactory(Context context) {
        super(context);
    }

    @Override
    protected String getPreferencesName() {
        return "login";
    }

    public Team getTeam() {
        if (team == null) {
            String json = this.getPreferences().getString(key_team, "");
            // Empty JSON, whether never written or written by clear, leaves team null.
            if (json.length() > 0) {
                Gson gson = new Gson();
                team = gson.fromJson(json, Team.class);
            }
        }

        return team;
    }

    public void setTeam(Team team) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        Gson gson = new Gson();
        String json = gson.toJson(team);
        editor.putString(key_team, json);
        editor.apply();
        // The cache is set right after apply(), so getTeam returns the new team at once, even
        // before the write reaches disk.
        LoginPreferencesFactory.team = team;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            String json = this.getPreferences().getString(key_user_info, "");
            if (json.length() > 0) {
                Gson gson = new Gson();
                userInfo = gson.fromJson(json, UserInfo.class);
            }
        }

        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        editor.putString(key_user_info, json);
        editor.apply();
        LoginPreferencesFactory.userInfo = userInfo;
    }

    public String getSiteName() {
        Team team = getTeam();
        return team != null ? team.getSiteName() : "";
    }

    public String getToken() {
        UserInfo info = getUserInfo();
        // Reads the token field of UserInfo directly, and returns an empty string when no user
        // info is stored.
        return info != null ? info.token : "";
    }

    public void clear() {
        team = null;
        userInfo = null;
        SharedPreferences.Editor editor = this.getPreferences().edit();
        editor.putString(key_team, "");
        editor.putString(key_user_info, "");
        editor.apply();
    }
}
