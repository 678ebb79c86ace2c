/*
 * Fills a favorite message row's sender name, avatar and badge after MessageUtils.fillDisplayUser
 * reports back, ignoring the passed object and reading the display user from the message itself.
 * The holder may be recycled while the lookup runs, so the result is applied only when the name
 * view's tag still equals this message's id, the tag FavRecyclerAdapter set.
 */
package im.pubu.androidim.model.mine;

import android.text.TextUtils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.utils.UserUtils;

import rx.functions.Action1;

 class FavUserInfoCallback implements Action1 {

    final FavRecyclerAdapter.CellViewHolder holder;
    final Message m;
    final FavRecyclerAdapter adapter;

    FavUserInfoCallback(FavRecyclerAdapter adapter, FavRecyclerAdapter.CellViewHolder holder, Message m) {
        this.adapter = adapter;
        this.holder = holder;
        this.m = m;
    }

    @Override
    public void call(Object obj) {
        if (TextUtils.equals((CharSequence) holder.name.getTag(), m.getId())) {
            Message.DisplayUserEntity userInfo = m.getDisplayUser();
            holder.name.setText(userInfo.getName());
            holder.avatra.setImageUrl(UserUtils.avatarUrlFor(userInfo.getAvatarUrl(), userInfo.getNameAbbr(), 32), R.drawable.im_default_avatar);
            UserUtils.setBadge(holder.wordAvatar, userInfo.getNameAbbr(), userInfo.getNameColor());
        }
    }
}
