/*
 * Posted by onMetas when a channel has just been unpinned, since that channel's slot is found by
 * sorting with ChannelComparator instead of by a single move.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.ChannelComparator;

import java.util.Collections;

/**
 * Re-sorts the list and refreshes it in full.
 */
class DataSetChangedRunnable implements Runnable {
    final ChannelMessageListener owner;

    DataSetChangedRunnable(ChannelMessageListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        Collections.sort(owner.channels, new ChannelComparator());
        owner.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
