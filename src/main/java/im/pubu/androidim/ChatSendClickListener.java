/*
 * Sends the typed text when the send button is tapped, or a ":thumbsup:" like when the input is
 * empty.
 */
package im.pubu.androidim;

import android.text.TextUtils;
import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.messageInput.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            // The input is cleared before sendText, so ChatInputWatcher sees empty text and
            // switches the icon back to thumbs-up.
            activity.messageInput.setText("");
            activity.sendText(content);
        } else {
            // send like button || 发送赞
            activity.sendText(":thumbsup:");
        }
    }

}
