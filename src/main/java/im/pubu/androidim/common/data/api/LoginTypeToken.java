/*
 * Gson type token for DataModel<AccountInfo>, used when parsing the login reply.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;

class LoginTypeToken extends TypeToken<DataModel<AccountInfo>> {
    final LoginRequest request;

    LoginTypeToken(LoginRequest request) {
        this.request = request;
    }
}
