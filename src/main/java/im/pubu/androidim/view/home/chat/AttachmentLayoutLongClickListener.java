/*
 * Forwards a child view's long press to the stored AttachmentLayout's own long-click handling.
 */
package im.pubu.androidim.view.home.chat;

import android.view.View;

class AttachmentLayoutLongClickListener implements View.OnLongClickListener {
    final AttachmentLayout layout;

    AttachmentLayoutLongClickListener(AttachmentLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {

        layout.performLongClick();// 父容器可以获得长按事件
        // True marks the long press as consumed.
        return true;
    }
}
