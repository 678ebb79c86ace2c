/*
 * Forwards a long press on an attachment card to the whole AttachmentLayout through
 * performLongClick, and returns true so the press counts as consumed.
 */
package im.pubu.androidim.view.home.chat;

import android.view.View;

class AttachmentLongClickListener implements View.OnLongClickListener{
    final AttachmentLayout attachmentLayout;

    AttachmentLongClickListener(AttachmentLayout attachmentLayout){
        this.attachmentLayout = attachmentLayout;
    }

    @Override
    public boolean onLongClick(View v) {
        attachmentLayout.performLongClick();
        return true;
    }

}
