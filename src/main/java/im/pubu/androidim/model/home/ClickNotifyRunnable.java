/*
 * Reports the clicked row's bound position to the adapter's ItemClickListener; it is posted by
 * ChannelClickHandler before the chat screen starts.
 */
package im.pubu.androidim.model.home;

class ClickNotifyRunnable implements Runnable {
    final ChannelClickHandler holder;

    ClickNotifyRunnable(ChannelClickHandler listener) {
        this.holder = listener;
    }

    @Override
    public void run() {
        holder.owner.listener.onItemClick(holder.position);
    }
}
