package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

/**
 * Moves a channel that just got a message to the front of its group.
 */
class MoveChannelToTopTask implements Runnable {
    final HomeRtmListener owner;
    final Channel channel;
    final int position;

    MoveChannelToTopTask(HomeRtmListener owner, Channel channel, int position) {
        this.owner = owner;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        // pinned channels go to the very top, others to the first unpinned slot
        int targetIndex;
        targetIndex = this.channel.getUFav() || this.channel.getUMeta() != null && this.channel.getUMeta().getPinned() ? 0 : ChannelUtils.firstUnpinnedIndex(this.owner.channels);
        // Looks the channel up by id now, since the list may have changed since the task was
        // posted.
        int currentIndex = ChannelUtils.indexOfChannel(this.owner.channels, this.channel.getId(), this.position);
        if (currentIndex >= 0) {
            if (currentIndex != targetIndex) {
                // Removing before the insert means targetIndex counts positions without this
                // channel.
                this.owner.channels.remove(currentIndex);
                this.owner.channels.add(targetIndex, this.channel);
                this.owner.recyclerView.getAdapter().notifyItemRangeChanged(targetIndex, currentIndex - targetIndex + 1);
            } else {
                this.owner.recyclerView.getAdapter().notifyItemChanged(currentIndex);
            }
        } else {
            // Channel gone from the list: full refresh.
            this.owner.recyclerView.getAdapter().notifyDataSetChanged();
        }

        if (this.channel.getUUnreadCount() > 0 && this.owner.listener != null) {
            // Reports the sum over all channels, as NotifyChannelChangedTask does.
            int unreadTotal = 0;
            for (Channel item : this.owner.channels) {
                unreadTotal += item.getUUnreadCount();
            }
            this.owner.listener.onUnreadCountChanged(unreadTotal);
        }

    }
}
