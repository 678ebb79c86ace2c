/*
 * Forwards a long press on a text message to the row's root view, so the row-level long-click
 * action handles it.
 */
package im.pubu.androidim.view.home.chat;

import android.view.View;

import im.pubu.androidim.model.home.chat.ChatAdapter;

class TextLongClickListener implements View.OnLongClickListener {
    final TextMessageView messageView;
    final ChatAdapter.ChatViewHodler holder;

    TextLongClickListener(TextMessageView messageView, ChatAdapter.ChatViewHodler holder) {
        this.messageView = messageView;
        this.holder = holder;
    }

    public boolean onLongClick(final View v) {
        boolean result;
        // Returns true only if the root is long-clickable and its handler ran; otherwise returns
        // false, leaving the press unconsumed.
        if (holder.rootView.isLongClickable()) {
            holder.rootView.performLongClick();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

}
