package im.pubu.androidim.model.contact;

import im.pubu.androidim.common.data.model.UserInfo;

class RemoveItemRunnable implements Runnable {
    final ContactStatusListener owner;
    final UserInfo user;

    RemoveItemRunnable(ContactStatusListener owner, UserInfo user) {
        this.owner = owner;
        this.user = user;
    }

    /**
     * Removes from the shared list first, then notifies, so the adapter's count matches the list.
     * The index is looked up here, as earlier removals may have shifted it; the adapter's header
     * row comes before the users.
     */
    @Override
    public void run() {
        int position = this.owner.users.indexOf(user);
        if (position >= 0) {
            this.owner.users.remove(position);
            this.owner.recyclerView.getAdapter().notifyItemRemoved(position + 1);
        }
    }
}
