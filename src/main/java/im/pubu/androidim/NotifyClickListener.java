/*
 * Opens the notification settings for this channel, passing the activity's current notify rule.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.view.View;

class NotifyClickListener implements View.OnClickListener {
    final ChannelInfoActivity activity;
    final String channelId;

    NotifyClickListener(ChannelInfoActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChannelNotifyActivity.class);
        intent.putExtra("channelid", channelId);
        intent.putExtra("channelnotify", activity.notifyRule);
        // Request code 3 marks the result that NotifySaveCallback returns under "channelnotify".
        activity.startActivityForResult(intent, 3);
    }
}
