/*
 * Makes the keyboard's action key send the chat message by clicking the send button, but only when
 * the input holds text.
 */
package im.pubu.androidim;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class ChatEditorActionListener implements TextView.OnEditorActionListener {
    final ChatActivity activity;

    ChatEditorActionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only an action id equal to the input's own imeOptions value counts. Other actions, and
        // an empty input, return false so the default handling still runs.
        if (actionId == activity.messageInput.getImeOptions()) {
            if (!TextUtils.isEmpty(activity.messageInput.getText().toString())) {
                activity.sendButton.performClick();
                handled = true;
            }
        }
        return handled;
    }

}
