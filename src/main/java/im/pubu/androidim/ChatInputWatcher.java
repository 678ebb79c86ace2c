/*
 * Watches the chat input and swaps the send button icon between send and thumbs-up. In a channel
 * chat, it also opens the mention picker when an at sign is typed.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ChatInputWatcher implements TextWatcher {
    final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            activity.sendButton.setImageResource(R.drawable.ic_send);
            // A count of 1 with '@' at start means exactly one at-sign was just inserted. Pasting
            // longer text, or typing in a personal chat, does not open the picker. The channel's
            // users go along under "channelusers".
            if (!activity.personalChat && count == 1 && '@' == s.charAt(start)) {
                // pick a channel member to mention
                Intent userIntent = new Intent(activity, ChatAtActivity.class);
                userIntent.putStringArrayListExtra("channelusers", activity.channelUsers);
                activity.startActivityForResult(userIntent, 5);
            }
        } else {
            // Empty input shows the thumbs-up icon, which matches the send listener sending a like
            // when the text is empty.
            activity.sendButton.setImageResource(R.drawable.ic_thumb_up);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
