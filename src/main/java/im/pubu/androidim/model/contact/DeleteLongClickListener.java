/*
 * Vibrates for 50 ms, then shows a dialog of the channel_delete items, with each choice handled by
 * DeleteMemberClickListener.
 */
package im.pubu.androidim.model.contact;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.UserInfo;

/**
 * 长按弹出删除成员对话框
 */
class DeleteLongClickListener implements View.OnLongClickListener {
    final ContactRecyclerAdapter adapter;
    final UserInfo user;
    /**
     * Kept so the delete request's callback can be given this row's root view.
     */
    final ContactRecyclerAdapter.ListViewHolder holder;

    DeleteLongClickListener(ContactRecyclerAdapter adapter, UserInfo user, ContactRecyclerAdapter.ListViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.vibrator.vibrate(50);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this.adapter.activity);
        dialog.setItems(R.array.channel_delete, new DeleteMemberClickListener(this));
        dialog.create().show();
        // Returning true consumes the long press, so the row's tap listener does not also fire.
        return true;
    }
}
