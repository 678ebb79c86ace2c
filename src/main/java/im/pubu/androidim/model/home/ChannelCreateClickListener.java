/*
 * Handles a tap on a user row during channel creation by flipping the row's checkable name view.
 * The new checked state is copied into the UserEntry, so the selection is kept on the data item
 * and not only in the view.
 */
package im.pubu.androidim.model.home;

import android.view.View;

class ChannelCreateClickListener implements View.OnClickListener {
    final ChannelCreateAdapter adapter;
    final ChannelCreateAdapter.ListViewHolder holder;
    final UserEntry item;

    ChannelCreateClickListener(ChannelCreateAdapter adapter, ChannelCreateAdapter.ListViewHolder holder, UserEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.name.toggle();
        item.selected = holder.name.isChecked();
    }
}
