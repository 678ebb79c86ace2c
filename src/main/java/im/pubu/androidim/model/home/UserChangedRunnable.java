/*
 * Refreshes the row of a person channel whose member's profile was updated by onUsers; position is
 * the index found when the push arrived.
 */
package im.pubu.androidim.model.home;

class UserChangedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final int position;

    UserChangedRunnable(ChannelMessageListener listener, int position) {
        this.owner = listener;
        this.position = position;
    }

    @Override
    public void run() {
        owner.recyclerView.getAdapter().notifyItemChanged(position);
    }
}
