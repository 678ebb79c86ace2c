/*
 * Asks the server to send a verification code, with a POST to the accounts send-vcode URL.
 * buildUrl stores identity from args[0] and voice from args[1] for getBody to send. The reply's
 * data is returned untyped.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.data.HttpPubuFactoryBase;
import im.pubu.androidim.common.data.model.DataModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SendVcodeRequest extends HttpPubuFactoryBase<Object> {

    private String identity;
    private String voice;

    public SendVcodeRequest() {
    }

    @Override
    protected String buildUrl(Object... args) {
        identity = args[0].toString();
        // Whatever args[1] is, it is sent as its toString text; Boolean.TRUE, for example, goes
        // out as "true".
        voice = args[1].toString();
        return String.format("%s/send-vcode", ApiUrls.accountsUrl);
    }

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        Type type = new SendVcodeTypeToken(this).getType();
        DataModel<Object> model = new Gson().fromJson(reader, type);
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
        ret.put("voice", voice);
        return ret;
    }

}
