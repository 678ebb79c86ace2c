/*
 * After the notification setting is saved, returns the server's notify mode to the caller under
 * "channelnotify" with RESULT_OK and closes the screen.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class NotifySaveCallback extends ResponseCallback<Channel.UMetaEntity> {
    final ChannelNotifyActivity activity;

    NotifySaveCallback(ChannelNotifyActivity activity, Activity host, ProgressDialogFragment progress, boolean isUi) {
        // Uses the base constructor that takes no back view and passes isUi through unchanged.
        super(host, progress, isUi);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Channel.UMetaEntity uMetaEntity) {
        super.onSuccess(uMetaEntity);
        Intent intent = new Intent();
        intent.putExtra("channelnotify", uMetaEntity.getNotifyMo());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
