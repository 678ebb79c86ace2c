/*
 * Refreshes one channel row and passes the total unread count to the home count listener, when one
 * is set. It is posted by onMetas when only unread state changed.
 */
package im.pubu.androidim.model.home;

class UnreadChangedRunnable implements Runnable {
    final ChannelMessageListener owner;
    final int position;
    final int unreadCount;

    UnreadChangedRunnable(ChannelMessageListener listener, int position, int unreadCount) {
        this.owner = listener;
        this.position = position;
        this.unreadCount = unreadCount;
    }

    @Override
    public void run() {
        owner.recyclerView.getAdapter().notifyItemChanged(position);
        if (owner.listener != null) {
            owner.listener.onUnreadCountChanged(unreadCount);
        }
    }
}
