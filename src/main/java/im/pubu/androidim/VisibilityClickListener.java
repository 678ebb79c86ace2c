/*
 * Opens channel visibility settings for a result under request code 1, passing the channel ID and
 * the info activity's current visibility value.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.view.View;

class VisibilityClickListener implements View.OnClickListener {
    final ChannelInfoActivity activity;
    final String channelId;

    VisibilityClickListener(ChannelInfoActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChannelVisibilityActivity.class);
        intent.putExtra("channelid", channelId);
        intent.putExtra("channelvisibility", activity.visibility);
        activity.startActivityForResult(intent, 1);
    }
}
