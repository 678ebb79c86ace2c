/*
 * Completes a login with a POST to the accounts URL itself, sending identity, password and a
 * verification token, and returns the AccountInfo from the reply's data field. buildUrl stores
 * args[0], args[1] and args[2] for getBody, so all three must be present and non-null. buildUrl
 * must run before getBody.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.data.HttpPubuFactoryBase;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class VerifyLoginRequest extends HttpPubuFactoryBase {

    private String identity;
    private String password;
    private String verifyToken;

    public VerifyLoginRequest() {
    }

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseAccountInfo(reader);
    }

    @Override
    protected String buildUrl(Object... args) {
        identity = args[0].toString();
        password = args[1].toString();
        verifyToken = args[2].toString();
        // Unlike LoginRequest, no path segment is added; the POST goes to the bare accounts URL.
        return ApiUrls.accountsUrl;
    }

    protected AccountInfo parseAccountInfo(JsonReader reader) throws IOException {
        Type type = new VerifyLoginTypeToken(this).getType();
        DataModel<AccountInfo> model = new Gson().fromJson(reader, type);
        return model.data;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected Map<String, Object> getBody() {
        Map<String, Object> ret = new HashMap<>(3);
        ret.put("identity", identity);
        ret.put("password", password);
        ret.put("verifyToken", verifyToken);
        return ret;
    }
}
