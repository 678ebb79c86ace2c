/*
 * Opens the channel of a tapped search-result message. The click asks the adapter's ChannelApi for
 * the channel by id and shows the adapter's progress dialog. SearchChannelCallback handles the
 * result and is given the activity, the row's root view and that same dialog.
 */
package im.pubu.androidim.model.home;

import android.view.View;

import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;

class SearchMessageClickListener implements View.OnClickListener {
    final SearchBean.SearchMessage msg;
    final FavRecyclerAdapter.CellViewHolder holder;
    final SearchResultAdapter adapter;

    SearchMessageClickListener(SearchResultAdapter adapter, SearchBean.SearchMessage msg, FavRecyclerAdapter.CellViewHolder holder) {
        this.adapter = adapter;
        this.msg = msg;
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        adapter.messageRepository.getChannel(msg.getChannelId(),
                new SearchChannelCallback(this, adapter.activity, holder.rootView, adapter.helper));
        // The dialog is shown after the request starts, and the callback holds the same helper.
        adapter.helper.showProgress(adapter.activity);
    }
}
