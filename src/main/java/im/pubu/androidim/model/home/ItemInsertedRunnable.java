package im.pubu.androidim.model.home;

/**
 * Notifies the inserted row, then scrolls to the top so the new channel is visible.
 */
class ItemInsertedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final int position;

    ItemInsertedRunnable(ChannelMessageListener listener, int position) {
        this.owner = listener;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            owner.recyclerView.getAdapter().notifyItemInserted(position);
            // Scrolls to row 0 even when the insert landed below the pinned channels.
            owner.recyclerView.scrollToPosition(0);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
