/*
 * Creates a team with a POST to the teams URL and returns the new Team from the reply's data
 * field. buildUrl stores the title from args[0] and the site name from args[1], both via toString,
 * for getBody to send. getHeaders adds the stored account token to the base headers.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.HttpPubuFactoryBase;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.Team;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CreateTeamRequest extends HttpPubuFactoryBase {

    private String title;
    private String siteName;

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseTeam(reader);
    }

    @Override
    protected String buildUrl(Object... args) {
        // toString throws NullPointerException if either argument is null, so both must be given.
        title = args[0].toString();
        siteName = args[1].toString();
        return ApiUrls.teamsUrl;
    }

    protected Team parseTeam(JsonReader reader) throws IOException {
        Type type = new CreateTeamTypeToken(this).getType();
        DataModel<Team> model = new Gson().fromJson(reader, type);
        return model.data;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        AccountInfo info = AccountPreferencesFactory.getInstance(DeviceUtils.appContext)
                .getAccountInfo();
        // When no account is stored, the token header is left out and only the base headers are
        // sent.
        if (info != null) {
            headers.put("X-Pubu-Token", info.getToken());
        }
        return headers;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected Map<String, Object> getBody() {
        Map<String, Object> ret = new HashMap<>(2);
        ret.put("title", title);
        ret.put("siteName", siteName);
        return ret;
    }
}
