/*
 * On a long press of a favorite cell, vibrates briefly and fills a FavDialogArrayAdapter with the
 * actions for the item's type and message. It then shows them in an AlertDialog whose clicks go to
 * DialogItemClickListener, which reads the adapter, info and holder stored here.
 */
package im.pubu.androidim.model.mine;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.common.data.model.FavInfo;

class MessageLongClickListener implements View.OnLongClickListener {
    final FavRecyclerAdapter adapter;
    final FavInfo info;
    final FavRecyclerAdapter.CellViewHolder holder;
    final int position;

    MessageLongClickListener(FavRecyclerAdapter adapter, FavInfo info, FavRecyclerAdapter.CellViewHolder holder, int position) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // A 50 ms vibration as press feedback.
        adapter.vibrator.vibrate(50); // 震动

        FavDialogArrayAdapter favDialogArrayAdapter = new FavDialogArrayAdapter(adapter.activity, android.R.layout.simple_list_item_1);
        favDialogArrayAdapter.initDialog(info.type, info.message);

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setAdapter(favDialogArrayAdapter, new DialogItemClickListener(this, favDialogArrayAdapter));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
