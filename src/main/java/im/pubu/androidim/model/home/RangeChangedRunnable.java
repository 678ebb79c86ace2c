package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

/**
 * Moves a pinned channel to the top and refreshes rows 0 through its old row, which all shift
 * down by one. The row is looked up by id when this runs, with position as the first guess.
 */
class RangeChangedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final Channel channel;
    final int position;

    RangeChangedRunnable(ChannelMessageListener listener, Channel channel, int position) {
        this.owner = listener;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        int index = ChannelUtils.indexOfChannel(owner.channels, channel.getId(), position);
        if (index >= 0) {
            owner.channels.add(0, owner.channels.remove(index));
            owner.recyclerView.getAdapter().notifyItemRangeChanged(0, index + 1);
        }
    }
}
