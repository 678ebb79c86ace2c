/*
 * Moves a channel that just received a message to its new slot and refreshes the affected rows. A
 * pinned or favourite channel goes to index 0. Any other goes to the first unpinned index, which
 * ChannelUtils computes before the removal. Exceptions are printed and swallowed.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class ChannelMovedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final Channel channel;
    final int position;

    ChannelMovedRunnable(ChannelMessageListener listener, Channel channel, int position) {
        this.owner = listener;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {

        try {

            int newIndex = 0;

            if (channel.getUFav() || (channel.getUMeta() != null && channel.getUMeta().getPinned())) {
                newIndex = 0;
            } else {
                newIndex = ChannelUtils.firstUnpinnedIndex(owner.channels);
            }

            // When the slot is unchanged, only that row is refreshed and nothing is saved. For
            // example, position 5 with newIndex 2 removes at 5, inserts at 2 and refreshes rows 2
            // through 5.
            if (position != newIndex) {
                owner.channels.remove(position);
                owner.channels.add(newIndex, channel);

                owner.channelFactory.update(channel, "id", channel.getId());
                // The second argument is an item count, so this refreshes rows newIndex through
                // position.
                owner.recyclerView.getAdapter().notifyItemRangeChanged(newIndex, position - newIndex + 1);
            } else {
                owner.recyclerView.getAdapter().notifyItemChanged(position);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
