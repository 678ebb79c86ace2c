package im.pubu.androidim.model.home;

/**
 * Full refresh, used after the list has been re-sorted.
 */
class DataSetChangedRunnable implements Runnable {
    final ChannelMessageListener owner;

    DataSetChangedRunnable(ChannelMessageListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
