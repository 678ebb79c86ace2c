/*
 * On a tap of a non-voice message favorite, fetches the message's channel through the adapter's
 * ChannelApi and shows the shared progress dialog; SearchMessageCallback then opens the message
 * once the channel arrives.
 */
package im.pubu.androidim.model.mine;

import android.view.View;

import im.pubu.androidim.common.data.model.Message;

class FavItemClickListener implements View.OnClickListener {

    final FavRecyclerAdapter.CellViewHolder holder;
    final Message m;
    final FavRecyclerAdapter adapter;

    FavItemClickListener(FavRecyclerAdapter adapter, Message m, FavRecyclerAdapter.CellViewHolder holder) {
        this.adapter = adapter;
        this.m = m;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.favModel.getChannel(m.getChannelId(), new SearchMessageCallback(this, adapter.activity, holder.rootView, adapter.dialogHelper));
        adapter.dialogHelper.showProgress(adapter.activity);
    }
}
