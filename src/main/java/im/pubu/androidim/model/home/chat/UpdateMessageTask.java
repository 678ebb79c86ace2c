/*
 * Replaces an edited or re-sent message in the chat list on the UI thread and notifies the adapter
 * of the changed row.
 */
package im.pubu.androidim.model.home.chat;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.utils.MessageUtils;

class UpdateMessageTask implements Runnable {

    final ChannelMessageListener owner;
    final Message oldMessage;
    final int index;
    final Message newMessage;

    UpdateMessageTask(ChannelMessageListener owner, Message oldMessage, int index, Message newMessage) {
        this.owner = owner;
        this.oldMessage = oldMessage;
        this.index = index;
        this.newMessage = newMessage;
    }

    @Override
    public void run() {
        // The index came from the listener's thread, so the old message is looked up again, with
        // that index as a hint, because the list may have shifted.
        int p = MessageUtils.findMessageIndex(owner.messages, oldMessage, index);
        if (p >= 0) {
            owner.messages.set(p, newMessage);
            owner.recyclerView.getAdapter().notifyItemChanged(p);
        } else {
            // When the old message is gone, the new version is appended at the end instead of
            // being dropped.
            owner.messages.add(newMessage);
            owner.recyclerView.getAdapter().notifyItemInserted(owner.messages.size() - 1);
        }
    }
}
