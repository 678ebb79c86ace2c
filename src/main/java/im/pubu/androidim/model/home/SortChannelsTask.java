/*
 * Runnable that sorts the owner's shared channel list again with ChannelComparator and redraws the
 * whole adapter, because any row may have moved.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.ChannelComparator;

import java.util.Collections;

class SortChannelsTask implements Runnable {
    final HomeRtmListener owner;

    SortChannelsTask(HomeRtmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Collections.sort(this.owner.channels, new ChannelComparator());
        this.owner.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
