package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

/**
 * Puts the edited channel in the list and refreshes the rows. A pinned channel moves to index 0,
 * so every row down to its old slot shifts; any other is replaced in place. The row is looked up
 * by id when this runs, with position as the first guess.
 */
class ChannelUpdatedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final Channel channel;
    final boolean pinned;
    final int position;

    ChannelUpdatedRunnable(ChannelMessageListener listener, Channel channel, boolean pinned, int position) {
        this.owner = listener;
        this.channel = channel;
        this.pinned = pinned;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            int index = ChannelUtils.indexOfChannel(owner.channels, channel.getId(), position);
            if (index < 0) {
                return;
            }

            if (pinned) {
                owner.channels.remove(index);
                owner.channels.add(0, channel);
                // Covers rows 0 through index. For example, index 3 refreshes 4 rows.
                owner.recyclerView.getAdapter().notifyItemRangeChanged(0, index + 1);
            } else {
                owner.channels.set(index, channel);
                owner.recyclerView.getAdapter().notifyItemChanged(index);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
