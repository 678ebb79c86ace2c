/*
 * Subclass of Gson's TypeToken that keeps the full ListDataModel<Message> type, which erasure
 * would otherwise lose, for parseMessages; it stores its request.
 */
package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.ListDataModel;
import im.pubu.androidim.common.data.model.Message;

class LatestMessagesTypeToken extends TypeToken<ListDataModel<Message>> {
    final LatestMessagesRequest request;

    LatestMessagesTypeToken(LatestMessagesRequest request) {
        this.request = request;
    }
}
