/*
 * Gson type token for DataModel<Channel>; subclassing TypeToken keeps the generic argument
 * available when getType is called.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;

class AddMembersTypeToken extends TypeToken<DataModel<Channel>> {
    final AddMembersRequest request;

    AddMembersTypeToken(AddMembersRequest request) {
        this.request = request;
    }
}
