/*
 * Hides the soft keyboard on any touch of the chat screen.
 */
package im.pubu.androidim;

import android.view.MotionEvent;
import android.view.View;

import im.pubu.androidim.utils.CommonUtils;

/**
 * 点击屏幕时, 收起软键盘
 */
class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideKeyboard(activity);
        // Returning false leaves the event unconsumed, so the touched view still scrolls or
        // handles its clicks.
        return false;
    }

}
