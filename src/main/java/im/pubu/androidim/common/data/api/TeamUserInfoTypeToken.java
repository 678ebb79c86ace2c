/*
 * Gson type token for DataModel<UserInfo>, used to read this team user's info reply.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.UserInfo;

class TeamUserInfoTypeToken extends TypeToken<DataModel<UserInfo>> {
    final TeamUserInfoRequest request;

    TeamUserInfoTypeToken(TeamUserInfoRequest request) {
        this.request = request;
    }
}
