/*
 * Long-press handler for a favourites row. It vibrates for 50 ms and builds a
 * TopsDialogArrayAdapter menu for the pressed message. The menu is shown in an AlertDialog whose
 * item clicks go to MessageMenuClickListener, which reaches this object's message, holder and
 * adapter through its owner field.
 */
package im.pubu.androidim.model.home;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;

class MessageLongClickListener implements View.OnLongClickListener {
    final FavMessageAdapter owner;
    final Message message;
    final FavRecyclerAdapter.CellViewHolder holder;

    MessageLongClickListener(FavMessageAdapter owner, Message message, FavRecyclerAdapter.CellViewHolder holder) {
        this.owner = owner;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        this.owner.vibrator.vibrate(50L);
        TopsDialogArrayAdapter menuAdapter = new TopsDialogArrayAdapter(this.owner.activity, android.R.layout.simple_list_item_1);
        menuAdapter.initDialog(this.message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setAdapter(menuAdapter, new MessageMenuClickListener(this, menuAdapter));
        builder.create().show();
        // Returning true marks the long press as consumed.
        return true;
    }
}
