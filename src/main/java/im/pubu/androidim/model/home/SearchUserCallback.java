/*
 * Fills in the sender of a search-result message once the user has loaded. SearchResultAdapter
 * tags the row's name view with the message id and passes this callback to UserUtils.loadUser.
 * call casts the result to UserInfo and updates the name, avatar and letter badge only while that
 * tag still matches, so a row recycled for another message keeps that message's data.
 */
package im.pubu.androidim.model.home;

import android.text.TextUtils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;
import im.pubu.androidim.utils.UserUtils;

import rx.functions.Action1;

class SearchUserCallback implements Action1 {
    final FavRecyclerAdapter.CellViewHolder holder;
    final SearchBean.SearchMessage msg;
    final SearchResultAdapter adapter;

    SearchUserCallback(SearchResultAdapter adapter, FavRecyclerAdapter.CellViewHolder holder, SearchBean.SearchMessage msg) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = msg;
    }

    @Override public void call(Object o) {
        // The value must be a UserInfo, or this cast throws.
        updateUserInfo((UserInfo) o);
    }

    public void updateUserInfo(UserInfo user) {
        // just make sure the data is right
        if (TextUtils.equals((CharSequence) holder.name.getTag(), msg.getId())) {
            holder.name.setText(user.name);
            // Unlike the integration case, the URL builder is given the name abbreviation as well,
            // and the letter badge takes its abbreviation and colour from the user.
            holder.avatra.setImageUrl(UserUtils.avatarUrlFor(user.avatarUrl, user.nameAbbr, 32), R.drawable.im_default_avatar);
            UserUtils.setBadge(holder.wordAvatar, user.nameAbbr, user.nameColor);
        }
    }
}
