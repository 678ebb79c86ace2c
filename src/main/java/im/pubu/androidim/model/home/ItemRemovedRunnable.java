package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

/**
 * Removes the channel from the list and notifies that its row is gone. The row is looked up by id
 * when this runs, with position as the first guess, as the list may have changed since.
 */
class ItemRemovedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final Channel channel;
    final int position;

    ItemRemovedRunnable(ChannelMessageListener listener, Channel channel, int position) {
        this.owner = listener;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {

        try {
            int index = ChannelUtils.indexOfChannel(owner.channels, channel.getId(), position);
            if (index >= 0) {
                owner.channels.remove(index);
                owner.recyclerView.getAdapter().notifyItemRemoved(index);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
