/*
 * Runnable that redraws a changed channel row, finding the channel by id, with its stored position
 * also passed, in the owner's list.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class RefreshChannelTask implements Runnable {
    final Channel channel;
    final int position;
    final HomeRtmListener owner;

    RefreshChannelTask(HomeRtmListener owner, Channel channel, int position) {
        this.owner = owner;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        int index = ChannelUtils.indexOfChannel(this.owner.channels, this.channel.getId(), this.position);
        if (index >= 0) {
            this.owner.recyclerView.getAdapter().notifyItemChanged(index);
        } else {
            this.owner.recyclerView.getAdapter().notifyDataSetChanged();
        }

    }
}
