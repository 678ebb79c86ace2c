package im.pubu.androidim.push;

import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;

/**
 * Clears PushReceiver.boundUserId after the server confirms the unbind, if it still names the
 * unbound team. On error the previous value stays recorded.
 */
class BaiduUnbindCallback extends RetrofitCallback<Void> {
    final PushReceiver receiver;
    private final String unbindTeam = PushReceiver.boundUserId;
    BaiduUnbindCallback(PushReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void onSuccess(Void dataModel) {
        LogUtils.debug("BDpush", "unbind " + unbindTeam);
        if (unbindTeam.equals(PushReceiver.boundUserId)) {
            PushReceiver.boundUserId = null;
        }
    }
    @Override
    public void onError(ApiError error) {
    }
}
