/*
 * Stores the team id given at construction into MiPushReceiver.mTeamName once the server accepts
 * the device binding, so later registrations can detect a team change; failures keep the old
 * value.
 */
package im.pubu.androidim.push;

import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;

class MiBindCallback extends RetrofitCallback<Void> {

    final MiPushReceiver receiver;
    final String userId;

    MiBindCallback(MiPushReceiver receiver, String userId) {
        this.receiver = receiver;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Void dataModel) {
        MiPushReceiver.mTeamName = userId;
        LogUtils.debug("XMpush", "bind " + MiPushReceiver.mTeamName);
    }

    @Override
    public void onError(ApiError error) {

    }
}
