/*
 * Sends a POST that invites a list of users to a team, through the hooks of PubuHttpFactoryBase.
 * buildUrl takes the team name and the user list, getHeaders adds the saved account token, getBody
 * wraps the list under "users", and parseJson returns the data field of the reply. The list is
 * kept in a field between these calls, so buildUrl must run before getBody on the same instance,
 * or the body carries a null list.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.prefs.DeviceIdUtil;
import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.common.data.PubuHttpFactoryBase;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.InviteInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteUsersRequest extends PubuHttpFactoryBase<Object> {
    private List<InviteInfo> users;

    @Override
    protected String buildUrl(Object... params) {
        users = (List<InviteInfo>) params[1];
        return String.format("%s/invites", ServerConfig.hasCustomConfig ? ApiUrls.usersUrl : "https://[TEAM].teamchat.example/v1/users").replace("[TEAM]", params[0].toString());
    }

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        Type type = new InviteUsersTypeToken(this).getType();
        DataModel<Object> list = (DataModel<Object>)new Gson().fromJson(reader, type);
        return list.data;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        AccountInfo info = AccountPreferencesFactory.getInstance(DeviceIdUtil.appContext).getAccountInfo();
        // With no saved account the request goes out without the token header.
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
        Map<String,Object> mapParams = new HashMap<>(1);
        mapParams.put("users",users);
        return mapParams;
    }
}
