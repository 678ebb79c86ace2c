/*
 * Type token that lets Gson read a DataModel holding UserInfo.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.UserInfo;

class UserInfoTypeToken extends TypeToken<DataModel<UserInfo>> {
    final UserInfoRequest request;

    UserInfoTypeToken(UserInfoRequest request) {
        this.request = request;
    }
}
