/*
 * Logs out with a POST to the users URL with "logout" as the path segment, and reads the reply as
 * UserInfo like its parent.
 */
package im.pubu.androidim.common.data.api;

public class LogoutRequest extends UserInfoRequest {

    @Override
    protected String buildUrl(Object... args) {
        return super.buildUrl("logout")
                .replace("[TEAM]", args[0].toString());
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
