package im.pubu.androidim.model.contact;

class RemoveContactRunnable implements Runnable {
    final ContactStatusListener listener;
    final int position;

    RemoveContactRunnable(ContactStatusListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /**
     * The index was captured off the UI thread, so earlier list changes can shift it. It is also
     * used as an adapter row.
     */
    @Override
    public void run() {
        listener.users.remove(position);
        listener.recyclerView.getAdapter().notifyItemRemoved(position);
    }
}
