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
        listener.recyclerView.getAdapter().notifyItemChanged(position);
    }
}
