package im.pubu.androidim.model.home;

/**
 * Refreshes the rows after a channel edit. A pinned channel was moved to index 0, so every row
 * down to its old slot has shifted.
 */
class ChannelUpdatedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final boolean pinned;
    final int position;

    ChannelUpdatedRunnable(ChannelMessageListener listener, boolean pinned, int position) {
        this.owner = listener;
        this.pinned = pinned;
        this.position = position;
    }

    @Override
    public void run() {
        try {

            if (pinned) {
                // Covers rows 0 through position. For example, position 3 refreshes 4 rows.
                owner.recyclerView.getAdapter().notifyItemRangeChanged(0, position + 1);
            } else {
                owner.recyclerView.getAdapter().notifyItemChanged(position);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
