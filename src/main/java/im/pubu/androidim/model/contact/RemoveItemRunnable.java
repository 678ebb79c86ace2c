package im.pubu.androidim.model.contact;

class RemoveItemRunnable implements Runnable {
    final ContactStatusListener owner;
    final int position;

    RemoveItemRunnable(ContactStatusListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Removes from the shared list first, then notifies, so the adapter's count matches the list.
     */
    @Override
    public void run() {
        this.owner.users.remove(position);
        this.owner.recyclerView.getAdapter().notifyItemRemoved(position);
    }
}
