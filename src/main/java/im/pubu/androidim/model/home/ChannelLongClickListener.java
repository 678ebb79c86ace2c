/*
 * Handles a long press on a home channel row. It gives a short vibration, fills a menu adapter
 * with entries for that channel and shows them in an alert dialog, and ChannelMenuClickListener
 * handles the choice.
 */
package im.pubu.androidim.model.home;

import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.common.data.model.Channel;

class ChannelLongClickListener implements View.OnLongClickListener {
    final PubuRecyclerAdapter adapter;
    final Channel             channel;
    final PubuRecyclerAdapter.Holder holder;

    ChannelLongClickListener(PubuRecyclerAdapter adapter, Channel channel, PubuRecyclerAdapter.Holder holder) {
        this.adapter = adapter;
        this.channel = channel;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.vibrator.vibrate(50);
        PubuArrayAdapter popupAdapter = new PubuArrayAdapter(adapter.activity, android.R.layout.simple_list_item_1);
        // The entries are filled for this channel before the dialog is built, so the dialog lists
        // them from the start.
        popupAdapter.initDialog(adapter.activity, channel);
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setAdapter(popupAdapter, new ChannelMenuClickListener(this, popupAdapter));
        builder.create().show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
