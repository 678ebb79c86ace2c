/*
 * Fetches a user's info from the current team's users URL and returns the UserInfo from the
 * reply's data field. buildUrl appends args[0] as the path segment after replacing [TEAM] with the
 * saved site name. LogoutRequest reuses this buildUrl and passes "logout" as that segment.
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

public class UserInfoRequest extends HttpPubuFactoryBase {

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
        Type type = new UserInfoTypeToken(this).getType();
        DataModel<UserInfo> model = new Gson().fromJson(reader, type);
        return model.data;
    }
}
