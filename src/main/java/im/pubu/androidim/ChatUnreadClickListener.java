/*
 * When the unread hint is tapped, jumps to the newest message: it hides the hint, smooth-scrolls
 * to the end of the list, resets the unread count to zero and logs the event.
 */
package im.pubu.androidim;

import android.view.View;

import im.pubu.androidim.utils.CommonUtils;

class ChatUnreadClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatUnreadClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        activity.chatList.smoothScrollToPosition(activity.messages.size());
        activity.messageHelper.unreadCount = 0;
        CommonUtils.logEvent("ShowBottomUnreadMsg");
    }

}
