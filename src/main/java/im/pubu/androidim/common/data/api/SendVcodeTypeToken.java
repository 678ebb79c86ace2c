/*
 * Type token that reads a DataModel whose data stays untyped.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.DataModel;

class SendVcodeTypeToken extends TypeToken<DataModel<Object>> {
    final SendVcodeRequest request;

    SendVcodeTypeToken(SendVcodeRequest request) {
        this.request = request;
    }
}
