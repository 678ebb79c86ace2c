/*
 * Logs in with a POST to the accounts login URL, sending identity and password, and returns the
 * AccountInfo from the reply's data field. buildUrl stores identity from args[0] and password from
 * args[1] for getBody, so buildUrl must run first.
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

public class LoginRequest extends HttpPubuFactoryBase {
    private String identity;
    private String password;

    public LoginRequest() {
    }

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseAccountInfo(reader);
    }

    @Override
    protected String buildUrl(Object... args) {
        // Both arguments are converted with toString, so a null argument throws before any request
        // is made.
        identity = args[0].toString();
        password = args[1].toString();
        return String.format("%s/login", ApiUrls.accountsUrl);
    }

    protected AccountInfo parseAccountInfo(JsonReader reader) throws IOException {
        Type type = new LoginTypeToken(this).getType();
        DataModel<AccountInfo> model = new Gson().fromJson(reader, type);
        return model.data;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected Map<String, Object> getBody() {
        Map<String, Object> ret = new HashMap<>(2);
        ret.put("identity", identity);
        ret.put("password", password);
        return ret;
    }

}
