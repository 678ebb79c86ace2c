/*
 * Gson type token for DataModel<Channel>, used to parse the reply after a member is removed.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;

class RemoveMemberTypeToken extends TypeToken<DataModel<Channel>> {
    final RemoveMemberRequest request;

    RemoveMemberTypeToken(RemoveMemberRequest request) {
        this.request = request;
    }
}
