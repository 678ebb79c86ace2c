/*
 * Toggles a contact row's check mark when the row is tapped and copies the new state into that
 * contact's selected flag, which ChannelCreateAdapter.getCheckedIds reads.
 */
package im.pubu.androidim.model.home;

import android.view.View;

class ChannelItemClickListener implements View.OnClickListener {
    final ChannelCreateAdapter.ListViewHolder holder;
    final ContactItem item;
    final ChannelCreateAdapter adapter;

    ChannelItemClickListener(ChannelCreateAdapter adapter, ChannelCreateAdapter.ListViewHolder holder, ContactItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override public void onClick(View v) {
        holder.name.toggle();
        // The view is toggled first and the model copies it, so the two always agree.
        item.selected = holder.name.isChecked();
    }
}
