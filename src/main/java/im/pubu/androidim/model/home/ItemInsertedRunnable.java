package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

/**
 * Inserts the channel after the pinned ones and notifies its row, then scrolls to the top so the
 * new channel is visible. The slot is taken when this runs, as the list may have changed since.
 */
class ItemInsertedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final Channel channel;

    ItemInsertedRunnable(ChannelMessageListener listener, Channel channel) {
        this.owner = listener;
        this.channel = channel;
    }

    @Override
    public void run() {
        try {
            int position = ChannelUtils.firstUnpinnedIndex(owner.channels);
            owner.channels.add(position, channel);
            owner.recyclerView.getAdapter().notifyItemInserted(position);
            // Scrolls to row 0 even when the insert landed below the pinned channels.
            owner.recyclerView.scrollToPosition(0);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
