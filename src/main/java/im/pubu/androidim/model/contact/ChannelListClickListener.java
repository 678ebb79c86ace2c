/*
 * Opens the joined-channels screen when the header row's channel entry is tapped, starting it from
 * the tapped view's context, then logs a ShowJoinedChannels event.
 */
package im.pubu.androidim.model.contact;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ChannelListActivity;
import im.pubu.androidim.utils.CommonUtils;

class ChannelListClickListener implements View.OnClickListener {
    final ContactRecyclerAdapter adapter;

    ChannelListClickListener(ContactRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), ChannelListActivity.class));
        CommonUtils.logEvent("ShowJoinedChannels");
    }
}
