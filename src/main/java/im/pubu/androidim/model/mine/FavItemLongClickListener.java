/*
 * Gives a long-pressed favorite row a 50 ms vibration and a dialog whose options
 * FavDialogArrayAdapter builds from the favorite's type and message. The dialog's click listener
 * receives this object and reads the favorite, the row's holder and the adapter through it.
 * Returning true consumes the long press, so no plain click follows.
 */
package im.pubu.androidim.model.mine;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.common.data.model.FavInfo;

class FavItemLongClickListener implements View.OnLongClickListener {

    final FavInfo info;
    final FavRecyclerAdapter.CellViewHolder holder;
    final FavRecyclerAdapter adapter;

    FavItemLongClickListener(FavRecyclerAdapter adapter, FavInfo info, FavRecyclerAdapter.CellViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.vibrator.vibrate(50);
        final FavDialogArrayAdapter arrayAdapter = new FavDialogArrayAdapter(adapter.activity, android.R.layout.simple_list_item_1);
        arrayAdapter.initDialog(info.type, info.message);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setAdapter(arrayAdapter, new FavDialogClickListener(this, arrayAdapter));
        builder.create().show();
        return true;
    }
}
