/*
 * Appends a pushed message to the chat list on the UI thread, tells the adapter about the new row
 * and scrolls to it when needed.
 */
package im.pubu.androidim.model.home.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.ImApplication;

class InsertMessageTask implements Runnable {
    final ChatRealtimeListener owner;
    final Message message;
    final int position;

    InsertMessageTask(ChatRealtimeListener owner, Message message, int position) {
        this.owner = owner;
        this.message = message;
        this.position = position;
    }

    @Override
    public void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) owner.recyclerView.getLayoutManager();
        // Read before the add, so it reflects what the user saw before the new row appeared.
        int scrollPos = layoutManager.findLastCompletelyVisibleItemPosition();

        owner.messages.add(message);
        // The row is taken now: older messages loaded at the top since the push shift it.
        int row = owner.messages.size() - 1;
        owner.recyclerView.getAdapter().notifyItemInserted(row);

        // Scrolls when the last fully visible row was within the final three after the add, or
        // when the current user wrote the message. With 20 messages after the add, position 17 or
        // higher scrolls and 16 does not.
        if (scrollPos >= owner.messages.size() - 3
                || !TextUtils.isEmpty(message.getCreatorId())
                && message.getCreatorId().equals(ImApplication.getInstance().getCurrentUser().id)) {
            owner.recyclerView.scrollToPosition(row);
        }
    }
}
