/*
 * Opens ChannelListActivity when the channels entry in the contact list header is tapped, starting
 * it from the tapped view's context, and logs a ShowJoinedChannels event.
 */
package im.pubu.androidim.model.contact;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ChannelListActivity;
import im.pubu.androidim.utils.CommonUtils;

// Channels click listener.
class ChannelsClickListener implements View.OnClickListener {
    private final ContactListAdapter adapter;

    ChannelsClickListener(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ChannelListActivity.class);
        v.getContext().startActivity(intent);
        CommonUtils.logEvent("ShowJoinedChannels");
    }
}
