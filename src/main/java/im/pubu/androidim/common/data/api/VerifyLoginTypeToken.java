/*
 * Gson type token for DataModel<AccountInfo>, used to parse the reply to the verified login.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;

class VerifyLoginTypeToken extends TypeToken<DataModel<AccountInfo>> {
    final VerifyLoginRequest request;

    VerifyLoginTypeToken(VerifyLoginRequest request) {
        this.request = request;
    }
}
