/*
 * Forwards a long press on an image to its row's root view, so the row's own long-click handling
 * runs instead of one tied to the image.
 */
package im.pubu.androidim.view.home.chat;

import android.view.View;

import im.pubu.androidim.model.home.chat.ChatAdapter;

class ImageLongClickListener implements View.OnLongClickListener {
    final ImageMessageView messageView;
    final ChatAdapter.ChatViewHodler holder;

    ImageLongClickListener(ImageMessageView imageMessageView, ChatAdapter.ChatViewHodler holder) {
        this.messageView = imageMessageView;
        this.holder = holder;
    }

    public boolean onLongClick(final View v) {
        boolean result;
        // Returns true only when the root is long-clickable and its handler was run; false leaves
        // the press unconsumed.
        if (holder.rootView.isLongClickable()) {
            holder.rootView.performLongClick();
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
