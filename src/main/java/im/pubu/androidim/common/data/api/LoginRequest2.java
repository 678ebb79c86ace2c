/*
 * Logs in by POSTing email and password. buildUrl keeps them from params[1] and params[2] and
 * builds UserInfoRequest's URL for "login" with the team from params[0]. getBody then sends both
 * values.
 */
package im.pubu.androidim.common.data.api;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest2 extends UserInfoRequest {
    private String email;
    private String password;

    @Override
    protected String buildUrl(Object... params) {
        email = params[1].toString();
        password = params[2].toString();
        return super.buildUrl("login").replace("[TEAM]", params[0].toString());
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected Map<String, Object> getBody() {
        Map<String,Object> mapParams = new HashMap<>(2);
        mapParams.put("email",email);

        mapParams.put("password",password);

        return mapParams;
    }
}
