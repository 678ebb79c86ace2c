/*
 * Runnable that inserts a channel into the home list just after the pinned channels, tells the
 * list's adapter about that one insertion and scrolls to it.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class ChannelInserter implements Runnable {

    final HomeRtmListener adapter;

    final Channel channel;

    ChannelInserter(HomeRtmListener adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void run() {
        // Inserting at the first unpinned index keeps pinned channels above the new entry.
        int index = ChannelUtils.firstUnpinnedIndex(adapter.channels);
        adapter.channels.add(index, channel);
        adapter.recyclerView.getAdapter().notifyItemInserted(index);
        adapter.recyclerView.scrollToPosition(index);
    }
}
