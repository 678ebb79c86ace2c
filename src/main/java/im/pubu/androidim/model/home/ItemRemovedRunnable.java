package im.pubu.androidim.model.home;

/**
 * Notifies that the row at position is gone. The list entry is already removed before this runs.
 */
class ItemRemovedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final int position;

    ItemRemovedRunnable(ChannelMessageListener listener, int position) {
        this.owner = listener;
        this.position = position;
    }

    @Override
    public void run() {

        try {
            owner.recyclerView.getAdapter().notifyItemRemoved(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
