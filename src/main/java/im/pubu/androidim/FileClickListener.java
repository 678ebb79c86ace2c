/*
 * Opens the channel file screen for this channel, passing its ID under the "channelid" extra; it
 * starts a plain activity and expects no result.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.view.View;

class FileClickListener implements View.OnClickListener {
    final ChannelInfoActivity activity;
    final String channelId;

    FileClickListener(ChannelInfoActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChannelFileActivity.class);
        intent.putExtra("channelid", channelId);
        activity.startActivity(intent);
    }
}
