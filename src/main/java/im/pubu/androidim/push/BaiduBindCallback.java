/*
 * Records the team a push binding succeeded for by writing the team id it was built with into the
 * static PushReceiver.boundUserId, which later bind and unbind checks read; errors leave it
 * unchanged.
 */
package im.pubu.androidim.push;

import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;

class BaiduBindCallback extends RetrofitCallback<Void> {
    final PushReceiver receiver;
    final String userId;
    BaiduBindCallback(PushReceiver receiver, String userId) {
        this.receiver = receiver;
        this.userId = userId;
    }
    @Override
    public void onSuccess(Void dataModel) {
        PushReceiver.boundUserId = userId;
        LogUtils.debug("BDpush", "bind " + PushReceiver.boundUserId);
    }
    @Override
    public void onError(ApiError error) {
    }
}
