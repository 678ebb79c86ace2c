/*
 * Merges a user update into the list's own entry on the UI thread and asks the adapter to redraw
 * that row.
 */
package im.pubu.androidim.model.contact;

import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.UserUtils;

class UpdateItemRunnable implements Runnable {
    final ContactStatusListener owner;
    final UserInfo originUser;
    final UserInfo updatedUser;
    final int position;

    UpdateItemRunnable(ContactStatusListener owner, UserInfo originUser, UserInfo updatedUser, int position) {
        this.owner = owner;
        this.originUser = originUser;
        this.updatedUser = updatedUser;
        this.position = position;
    }

    @Override
    public void run() {
        // The list's own object is passed first and then has its first letter recomputed, so the
        // entry in the list keeps its identity and is the one indexOf finds below.
        UserUtils.copyUserInfo(this.originUser, this.updatedUser);
        UserUtils.fixNameFirstLetter(this.originUser);
        // The adapter's header row comes before the users.
        this.owner.recyclerView.getAdapter().notifyItemChanged(this.owner.users.indexOf(this.originUser) + 1);
    }
}
