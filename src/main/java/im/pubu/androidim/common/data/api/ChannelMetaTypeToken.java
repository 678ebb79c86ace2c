package im.pubu.androidim.common.data.api;

import com.google.gson.reflect.TypeToken;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;

/**
 * Captures DataModel<Channel.UMetaEntity> so Gson reads the data field as channel meta.
 */
class ChannelMetaTypeToken extends TypeToken<DataModel<Channel.UMetaEntity>> {
    final ChannelMetaRequest request;

    ChannelMetaTypeToken(ChannelMetaRequest request) {
        this.request = request;
    }
}
