/*
 * Removes one member from a channel with a DELETE request and returns the updated Channel from the
 * reply's data field. buildUrl takes the channel id as args[0] and the user id as args[1]. No body
 * is defined in this class.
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

public class RemoveMemberRequest extends HttpPubuFactoryBase {

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseChannel(reader);
    }

    @Override
    protected String buildUrl(Object... args) {
        // Channel c1 and user u2 give <channelsUrl>/c1/members/u2, with [TEAM] replaced by the
        // saved site name. The channel id is args[0] here, while AddMembersRequest takes it as
        // args[1].
        return String.format("%s/%s/members/%s", ApiUrls.channelsUrl, args[0], args[1])
                .replace("[TEAM]",
                        LoginPreferencesFactory.getInstance(DeviceUtils.appContext)
                                .getSiteName());
    }

    protected Channel parseChannel(JsonReader reader) throws IOException {
        Type type = new RemoveMemberTypeToken(this).getType();
        DataModel<Channel> model = new Gson().fromJson(reader, type);
        return model.data;
    }

    @Override
    protected String getMethod() {
        return "DELETE";
    }
}
