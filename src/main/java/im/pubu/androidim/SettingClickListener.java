/*
 * Opens channel settings for a result under request code 2, passing the channel ID and the info
 * activity's current name and tips so the editor starts from them.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final ChannelInfoActivity activity;
    final String channelId;

    SettingClickListener(ChannelInfoActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChannelSettingActivity.class);
        intent.putExtra("channelid", channelId);
        intent.putExtra("channelname", activity.channelName);
        intent.putExtra("channeltips", activity.channelTips);
        activity.startActivityForResult(intent, 2);
    }
}
