/*
 * Adds a pushed message to the end of the chat list on the UI thread. It then either scrolls to
 * the message or, when the user is reading older rows and someone else sent it, raises the unread
 * badge at the bottom of the activity.
 */
package im.pubu.androidim.model.home.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.utils.AccountUtils;

class AppendMessageTask implements Runnable {

    final ChannelMessageListener owner;
    final Message newMessage;
    final int position;

    AppendMessageTask(ChannelMessageListener owner, Message newMessage, int position) {
        this.owner = owner;
        this.newMessage = newMessage;
        this.position = position;
    }

    @Override
    public void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) owner.recyclerView.getLayoutManager();
        // Read before the insert, so the check below sees where the user was scrolled before the
        // list grew.
        int lastCompleteVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        owner.messages.add(newMessage);
        // The row is taken now: older messages loaded at the top since the push shift it.
        int row = owner.messages.size() - 1;
        owner.recyclerView.getAdapter().notifyItemInserted(row);
        // Unread only when the last fully visible row is more than two rows above the new last
        // row, and the message has no creator, is a system message, or comes from another user.
        // For example, with 10 messages after the add, a visible row of 6 is below 7. Otherwise
        // the view jumps to the new row.
        if (lastCompleteVisibleItem < owner.messages.size() - 3
                && (TextUtils.isEmpty(newMessage.getCreatorId()) || TextUtils.equals("system", newMessage.getType())
                || !newMessage.getCreatorId().equals(AccountUtils.getLoginUser(owner.activity).id))) {
            owner.unreadCount++;
            owner.activity.unreadBottomText.setText(String.valueOf(owner.unreadCount));
            owner.activity.unreadBottomText.setVisibility(View.VISIBLE);
        } else {
            owner.recyclerView.scrollToPosition(row);
        }
    }
}
