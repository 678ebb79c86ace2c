/*
 * Fills in the name and avatar of a search-result row once the integration that posted the message
 * has loaded. SearchResultAdapter tags the row's name view with the message id and passes this
 * callback to UserUtils.loadIntegration. call casts the result to Integration and writes to the
 * row only while that tag still equals this message's id.
 */
package im.pubu.androidim.model.home;

import android.text.TextUtils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Integration;
import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;
import im.pubu.androidim.utils.UserUtils;

import rx.functions.Action1;

class SearchIntegrationCallback implements Action1 {
    final FavRecyclerAdapter.CellViewHolder holder;
    final SearchBean.SearchMessage msg;
    final SearchResultAdapter adapter;

    SearchIntegrationCallback(SearchResultAdapter adapter, FavRecyclerAdapter.CellViewHolder holder, SearchBean.SearchMessage msg) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = msg;
    }

    @Override public void call(Object o) {
        // The value must be an Integration, or this cast throws.
        updateIntegration((Integration) o);
    }

    public void updateIntegration(Integration robot) {
        // just make sure the data is right
        if (TextUtils.equals((CharSequence) holder.name.getTag(), msg.getId())) {
            holder.name.setText(robot.getName());
            // The avatar URL is trimmed and no name is passed as a fallback, so this needs a
            // non-null URL.
            holder.avatra.setImageUrl(UserUtils.avatarUrlFor(robot.getAvatarUrl().trim(), null, 32), R.drawable.im_default_avatar);
        }
    }
}
