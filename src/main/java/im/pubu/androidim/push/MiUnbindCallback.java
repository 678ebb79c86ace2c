package im.pubu.androidim.push;

import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;

/**
 * Clears MiPushReceiver.mTeamName once the server confirms the unbind, if it still names the
 * unbound team. On error the old team stays recorded.
 */
class MiUnbindCallback extends RetrofitCallback<Void> {

    final MiPushReceiver receiver;

    private final String unbindTeam = MiPushReceiver.mTeamName;

    MiUnbindCallback(MiPushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(Void dataModel) {
        LogUtils.debug("XMpush", "unbind " + unbindTeam);
        if (unbindTeam.equals(MiPushReceiver.mTeamName)) {
            MiPushReceiver.mTeamName = null;
        }
    }

    @Override
    public void onError(ApiError error) {

    }
}
