package im.pubu.androidim.common.data.model;

import java.util.List;

/**
 * The signed-in account: its token and one user per team it belongs to.
 */
public class AccountInfo {

    private String token;
    private List<UserInfo> users;

    public String getToken() {
        return token;
    }

    public List<UserInfo> getUsers() {
        return users;
    }
}
