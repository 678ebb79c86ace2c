/*
 * Sends team invitations with a POST to the users invites endpoint, using the stored account token
 * for authentication. buildUrl takes the team name as args[0], which replaces [TEAM], and the
 * invite list as args[1]. getBody later sends that list under "users". The reply's data field is
 * returned untyped, as an Object.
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
import im.pubu.androidim.common.data.model.InviteInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteRequest extends HttpPubuFactoryBase<Object> {

    private List<InviteInfo> invites;

    @Override
    protected String buildUrl(Object... args) {
        invites = (List<InviteInfo>) args[1];
        // The team comes from the caller's argument rather than from the saved login site name, so
        // any team name passed in is used.
        return String.format("%s/invites", ApiUrls.usersUrl)
                .replace("[TEAM]", args[0].toString());
    }

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        Type type = new InviteTypeToken(this).getType();
        DataModel<Object> model = new Gson().fromJson(reader, type);
        return model.data;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        AccountInfo info = AccountPreferencesFactory.getInstance(DeviceUtils.appContext)
                .getAccountInfo();
        // If no account info is stored, the token header is left off.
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
        Map<String, Object> ret = new HashMap<>(1);
        ret.put("users", invites);
        return ret;
    }
}
