/*
 * Updates a user's per-channel settings with a PUT to the channel's meta endpoint and returns the
 * resulting UMetaEntity from the reply's data field. Callers set any of pinned, readTime, notifyMo
 * and hidden before sending, and getBody includes only the fields that were set. A value of -1, or
 * an empty or null notifyMo, means "leave unchanged". buildUrl takes the channel id as args[0].
 */
package im.pubu.androidim.common.data.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.HttpPubuFactoryBase;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChannelMetaRequest extends HttpPubuFactoryBase {

    /**
     * -1 means not set. When set, 0 is sent as false and any positive value as true.
     */
    private int pinned = -1;
    /**
     * -1 means not set; zero or any positive time is sent as given.
     */
    private long readTime = -1L;
    private String notifyMo;
    private int hidden = -1;

    public ChannelMetaRequest() {
    }

    @Override
    protected Object parseJson(JsonReader reader) throws IOException {
        return parseChannelMeta(reader);
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setNotifyMo(String notifyMo) {
        this.notifyMo = notifyMo;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    /**
     * Sets pinned, readTime and hidden back to -1 so the object can be reused. notifyMo is not
     * touched, so a value set earlier is still sent on the next request.
     */
    public void reset() {
        pinned = -1;
        readTime = -1L;
        hidden = -1;
    }

    @Override
    protected String buildUrl(Object... args) {
        return String.format("%s/%s/meta", ApiUrls.channelsUrl, args[0])
                .replace("[TEAM]",
                        LoginPreferencesFactory.getInstance(DeviceUtils.appContext)
                                .getSiteName());
    }

    protected Channel.UMetaEntity parseChannelMeta(JsonReader reader) throws IOException {
        Type type = new ChannelMetaTypeToken(this).getType();
        DataModel<Channel.UMetaEntity> model = new Gson().fromJson(reader, type);
        return model.data;
    }

    @Override
    protected Map<String, Object> getBody() {
        Map<String, Object> ret = new HashMap<>(3);
        // Unset fields are left out. For example, pinned=1 with everything else unset gives a body
        // of just {pinned: true}, and pinned=0 gives {pinned: false}.
        if (!TextUtils.isEmpty(notifyMo)) {
            ret.put("notifyMo", notifyMo);
        }
        if (pinned >= 0) {
            ret.put("pinned", pinned == 0 ? false : true);
        }
        if (readTime >= 0L) {
            ret.put("readTime", readTime);
        }
        if (hidden >= 0) {
            ret.put("hidden", hidden == 0 ? false : true);
        }
        return ret;
    }

    @Override
    protected String getMethod() {
        return "PUT";
    }

}
