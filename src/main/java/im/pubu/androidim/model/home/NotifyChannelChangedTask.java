/*
 * Runnable that redraws one channel row after a change. It then reports the stored unread count to
 * the owner's listener, if one is set.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class NotifyChannelChangedTask implements Runnable {
    final HomeRtmListener owner;
    final Channel channel;
    final int position;
    final int unreadCount;

    NotifyChannelChangedTask(HomeRtmListener owner, Channel channel, int position, int unreadCount) {
        this.owner = owner;
        this.channel = channel;
        this.position = position;
        this.unreadCount = unreadCount;
    }

    @Override
    public void run() {
        // The channel is looked up by id, with the stored position also passed in. A negative
        // index means it was not found, and then neither the redraw nor the unread callback
        // happens.
        int index = ChannelUtils.indexOfChannel(this.owner.channels, this.channel.getId(), this.position);
        if (index >= 0) {
            this.owner.recyclerView.getAdapter().notifyItemChanged(index);
            if (this.owner.listener != null) {
                this.owner.listener.onUnreadCountChanged(this.unreadCount);
            }
        }

    }
}
