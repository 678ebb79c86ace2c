/*
 * Adds users to a channel with a POST to that channel's members endpoint and returns the updated
 * Channel. buildUrl takes the list of user ids as args[0] and the channel id as args[1], and keeps
 * the list in a field. getBody later wraps that list under "users", so the body is only filled
 * once buildUrl has run. The reply is read as a DataModel wrapper, and its data field is returned.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.HttpPubuFactoryBase;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMembersRequest extends HttpPubuFactoryBase {

    /**
     * Set by buildUrl and read by getBody; it stays null until buildUrl runs.
     */
    private List<String> users;

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseChannel(reader);
    }

    @Override
    protected String buildUrl(Object... args) {
        users = (List<String>) args[0];
        // The channel id is args[1], not args[0]. [TEAM] in the channels URL is replaced with the
        // saved site name, so channel c1 gives <channelsUrl>/c1/members for the current team.
        return String.format("%s/%s/members", ApiUrls.channelsUrl, args[1])
                .replace("[TEAM]",
                        LoginPreferencesFactory.getInstance(DeviceUtils.appContext)
                                .getSiteName());
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    protected Channel parseChannel(JsonReader reader) throws IOException {
        Type type = new AddMembersTypeToken(this).getType();
        DataModel<Channel> model = new Gson().fromJson(reader, type);
        return model.data;
    }

    @Override
    protected Map<String, Object> getBody() {
        Map<String, Object> ret = new HashMap<>(1);
        ret.put("users", users);
        return ret;
    }
}
