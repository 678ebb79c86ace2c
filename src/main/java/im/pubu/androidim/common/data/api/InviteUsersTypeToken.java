/*
 * Captures the full generic type DataModel<Object> so Gson can read the invite reply; it also
 * keeps its request.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.DataModel;

class InviteUsersTypeToken extends TypeToken<DataModel<Object>> {
    final InviteUsersRequest request;

    InviteUsersTypeToken(InviteUsersRequest request) {
        this.request = request;
    }
}
