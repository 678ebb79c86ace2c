package im.pubu.androidim.model.contact;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.UserUtils;

class UpdateContactRunnable implements Runnable {
    final ContactStatusListener listener;
    final UserInfo old;
    final UserInfo updateUser;
    final int position;

    UpdateContactRunnable(ContactStatusListener listener, UserInfo old, UserInfo updateUser, int position) {
        this.listener = listener;
        this.old = old;
        this.updateUser = updateUser;
        this.position = position;
    }

    @Override
    public void run() {
        UserUtils.copyUserInfo(old, updateUser);
        UserUtils.fixNameFirstLetter(old);
        // The row is looked up now, as the list may have changed since; the adapter's header row
        // comes before the users.
        listener.recyclerView.getAdapter().notifyItemChanged(listener.users.indexOf(old) + 1);
    }
}
