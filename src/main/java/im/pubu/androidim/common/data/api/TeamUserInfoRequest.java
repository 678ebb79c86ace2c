/*
 * Fetches one user's info from the current team's users URL and returns the UserInfo from the
 * reply's data field. buildUrl appends args[0] as the user segment and replaces [TEAM] with the
 * saved site name, so user u1 gives <usersUrl>/u1. The method and body come from the base class.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.HttpPubuFactoryBase;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.UserInfo;

import java.io.IOException;
import java.lang.reflect.Type;

public class TeamUserInfoRequest extends HttpPubuFactoryBase {

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseUserInfo(reader);
    }

    @Override
    protected String buildUrl(Object... args) {
        return String.format("%s/%s", ApiUrls.usersUrl, args[0])
                .replace("[TEAM]",
                        LoginPreferencesFactory.getInstance(DeviceUtils.appContext)
                                .getSiteName());
    }

    protected UserInfo parseUserInfo(JsonReader reader) throws IOException {
        Type type = new TeamUserInfoTypeToken(this).getType();
        DataModel<UserInfo> model = new Gson().fromJson(reader, type);
        return model.data;
    }
}
