/*
 * Fetches the teams of the logged-in account from the teams URL and returns them as a List of
 * Team. No method or body is set here, so both come from the base class. getHeaders adds the
 * stored account token when one exists. buildUrl ignores its arguments.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.HttpPubuFactoryBase;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Team;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class TeamListRequest extends HttpPubuFactoryBase {

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseTeamList(reader);
    }

    @Override
    protected String buildUrl(Object... args) {
        return ApiUrls.teamsUrl;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        AccountInfo info = AccountPreferencesFactory.getInstance(DeviceUtils.appContext)
                .getAccountInfo();
        if (info != null) {
            // If no account is stored, the request goes out without the token header.
            headers.put("X-Pubu-Token", info.getToken());
        }
        return headers;
    }

    protected List<Team> parseTeamList(JsonReader reader) throws IOException {
        Type type = new TeamListTypeToken(this).getType();
        // The reply is a ListDataModel, so its data field is the list itself rather than a single
        // object.
        ListDataModel<Team> model = new Gson().fromJson(reader, type);
        return model.data;
    }
}
