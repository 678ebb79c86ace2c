/*
 * Receives the channel list for the share screen from an Rx stream. It shows the list through a
 * ShareChannelAdapter bound to the incoming share intent, then asks the activity to reload
 * channels.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.share.ShareChannelAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class ShareChannelsAction implements Action1 {
    final ShareActivity activity;
    final Intent intent;

    ShareChannelsAction(ShareActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void call(Object channels) {
        // Action1 is raw here, so the cast is unchecked, and a value that is not a List throws
        // ClassCastException.
        showChannels((List<Channel>) channels);
    }

    public void showChannels(List<Channel> channels) {
        // Nothing is touched once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.channels = channels;
            // Null becomes an empty list, so the size check below shows the empty view.
            if (activity.channels == null) {
                activity.channels = new ArrayList<Channel>();
            }
            ShareChannelAdapter channelAdatper = new ShareChannelAdapter(activity, intent, activity.channels);
            activity.shareList.setAdapter(channelAdatper);
            activity.emptyView.setVisibility(activity.channels.size() > 0 ? View.GONE : View.VISIBLE);
            activity.reloadChannels();
        }
    }
}
