/*
 * Runnable that adds one channel to the owner's shared channels list, sorts the list again with
 * ChannelComparator and redraws the whole adapter, because the sort can move any row.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.ChannelComparator;

import java.util.Collections;

class AddChannelTask implements Runnable {
    final Channel channel;
    final HomeRtmListener owner;

    AddChannelTask(HomeRtmListener owner, Channel channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        this.owner.channels.add(this.channel);
        Collections.sort(this.owner.channels, new ChannelComparator());
        this.owner.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
