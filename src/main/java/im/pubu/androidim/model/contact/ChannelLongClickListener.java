/*
 * Handles a long press on a contact row by vibrating briefly and showing a dialog listing the
 * items of the channel_delete array. The selection goes to a DeleteMemberClickListener, which is
 * given this listener so it can reach the adapter, the pressed user and that user's position.
 */
package im.pubu.androidim.model.contact;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.UserInfo;

// Channel long click listener
class ChannelLongClickListener implements View.OnLongClickListener {
    /**
     * Supplies the vibrator and the activity used as the dialog's context.
     */
    final ContactListAdapter adapter;

    final UserInfo userInfo;
    /**
     * Index into the adapter's users list, with any header offset already removed by bindContact.
     */
    final int position;

    ChannelLongClickListener(ContactListAdapter adapter, UserInfo userInfo, int position) {
        this.adapter = adapter;
        this.userInfo = userInfo;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // vibrator
        adapter.vibrator.vibrate(50);
        // show AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        DeleteMemberClickListener listener = new DeleteMemberClickListener(this);
        builder.setItems(R.array.channel_delete, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Returning true marks the long press as consumed.
        return true;
    }
}
