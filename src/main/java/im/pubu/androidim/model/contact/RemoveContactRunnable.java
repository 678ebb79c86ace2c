package im.pubu.androidim.model.contact;

import im.pubu.androidim.common.data.model.UserInfo;

class RemoveContactRunnable implements Runnable {
    final ContactStatusListener listener;
    final UserInfo user;
    final int position;

    RemoveContactRunnable(ContactStatusListener listener, UserInfo user, int position) {
        this.listener = listener;
        this.user = user;
        this.position = position;
    }

    /**
     * The index captured off the UI thread may have shifted since, so the user is looked up again
     * here. The adapter's header row comes before the users.
     */
    @Override
    public void run() {
        int index = listener.users.indexOf(user);
        if (index >= 0) {
            listener.users.remove(index);
            listener.recyclerView.getAdapter().notifyItemRemoved(index + 1);
        }
    }
}
