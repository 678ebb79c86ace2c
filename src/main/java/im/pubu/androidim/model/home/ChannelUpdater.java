/*
 * Runnable that puts an updated copy of a channel into the home list at a given position.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;

class ChannelUpdater implements Runnable {
    final HomeRtmListener adapter;
    final Channel         channel;
    final int             position;

    ChannelUpdater(HomeRtmListener adapter, Channel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        // A channel with the fav flag moves to the front, and rows 0 through the old position
        // refresh; for example, position 2 refreshes 0 to 2. Otherwise only that row is replaced
        // and refreshed.
        if (channel.getUFav()) {
            adapter.channels.remove(position);
            adapter.channels.add(0, channel);
            adapter.recyclerView.getAdapter().notifyItemRangeChanged(0, position + 1);
        } else {
            adapter.channels.set(position, channel);
            adapter.recyclerView.getAdapter().notifyItemChanged(position);
        }
    }
}
