/*
 * Lowers the unread counter on the bottom hint as the chat list scrolls. It reads the count from
 * messageHelper and the last visible row from the layout manager.
 */
package im.pubu.androidim;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自动向上滚动一条消息时，去掉底部hint的未读消息计数
 */
class ChatScrollListener extends RecyclerView.OnScrollListener {
    final ChatActivity activity;

    ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Acts only while the hint is visible and the count is not negative.
        if (activity.unreadBottomText.getVisibility() == View.VISIBLE &&
                activity.messageHelper.unreadCount >= 0) {
            int lastPosition = activity.layoutManager.findLastVisibleItemPosition();
            // Compares the count with the rows below the last visible one. With 50 messages and
            // row 47 visible, 50 - 47 = 3, so a count of 5 drops to 4. Each qualifying scroll
            // callback removes one, and a count of 1 hides the hint and resets it to 0.
            if (activity.messageHelper.unreadCount >= activity.messages.size() - lastPosition) {
                if (activity.messageHelper.unreadCount == 1) {
                    activity.unreadBottomText.setVisibility(View.GONE);
                    activity.messageHelper.unreadCount = 0;
                } else {
                    activity.messageHelper.unreadCount--;
                    activity.unreadBottomText.setText(String.valueOf(activity.messageHelper.unreadCount));
                }
            }
        }
    }

}
