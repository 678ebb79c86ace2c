package im.pubu.androidim.model.home;

/**
 * Refreshes rows 0 through position after a channel moves to the top.
 */
class RangeChangedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final int position;

    RangeChangedRunnable(ChannelMessageListener listener, int position) {
        this.owner = listener;
        this.position = position;
    }

    @Override
    public void run() {
        owner.recyclerView.getAdapter().notifyItemRangeChanged(0, position + 1);
    }
}
