/*
 * Removes a deleted message from the chat list on the UI thread and notifies the adapter of the
 * removed row.
 */
package im.pubu.androidim.model.home.chat;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.utils.MessageUtils;

class RemoveMessageTask implements Runnable {

    final ChannelMessageListener owner;
    final Message removedMessage;
    final int position;

    RemoveMessageTask(ChannelMessageListener owner, Message removedMessage, int position) {
        this.owner = owner;
        this.removedMessage = removedMessage;
        this.position = position;
    }

    @Override
    public void run() {
        // The index was found on the listener's thread, so the message is looked up again, with
        // that index passed along, in case the list has shifted.
        int p = MessageUtils.findMessageIndex(owner.messages, removedMessage, position);
        if (p >= 0) {
            owner.messages.remove(p);
            owner.recyclerView.getAdapter().notifyItemRemoved(p);
        } else {
            // When the message is no longer found, the whole list is redrawn instead of a single
            // removal.
            owner.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
