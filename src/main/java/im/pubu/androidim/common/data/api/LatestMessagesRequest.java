/*
 * Fetches the latest messages of one channel. buildUrl puts the channel id from params[0] into the
 * query and the stored team name into the host. parseJson hands the reply to parseMessages, which
 * reads it as a ListDataModel of Message and returns its data list.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.prefs.UserPrefs;
import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.common.data.PubuHttpFactoryBase;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Message;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class LatestMessagesRequest extends PubuHttpFactoryBase {

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseMessages(reader);
    }

    @Override
    protected String buildUrl(Object... params) {
        return String.format("%s/latest?channel=%s", ServerConfig.hasCustomConfig ? ApiUrls.messagesUrl : "https://[TEAM].teamchat.example/v1/messages", params[0]).replace("[TEAM]",
                UserPrefs.instance.getTeamName());
    }


    protected List<Message> parseMessages(JsonReader reader) throws IOException {
        Type type = new LatestMessagesTypeToken(this).getType();
        ListDataModel<Message> list = new Gson().fromJson(reader, type);
        return list.data;
    }
}
