/*
 * Callback given to MessageUtils.fillDisplayUser. Once the lookup finishes, it writes the sender's
 * name, avatar image and letter badge into a favourites row.
 */
package im.pubu.androidim.model.home;

import android.text.TextUtils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;
import im.pubu.androidim.utils.UserUtils;

import rx.functions.Action1;

class SenderNameBinder implements Action1 {
    final FavMessageAdapter owner;
    final FavRecyclerAdapter.CellViewHolder holder;
    final Message message;

    SenderNameBinder(FavMessageAdapter owner, FavRecyclerAdapter.CellViewHolder holder, Message message) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
    }

    /**
     * The result argument is not read. The name, avatar and badge all come from
     * message.getDisplayUser(), so this relies on that entity being filled when the call arrives.
     */
    @Override
    public void call(Object result) {
        // skip if the holder has since been rebound to another message
        if(TextUtils.equals((CharSequence)this.holder.name.getTag(), this.message.getId())) {
            Message.DisplayUserEntity displayUser = this.message.getDisplayUser();
            this.holder.name.setText(displayUser.getName());
            // The avatar URL is built from the avatar URL, the name abbreviation and size 32, with
            // im_default_avatar passed alongside it.
            this.holder.avatra.setImageUrl(UserUtils.avatarUrlFor(displayUser.getAvatarUrl(), displayUser.getNameAbbr(), 32), R.drawable.im_default_avatar);
            UserUtils.setBadge(this.holder.wordAvatar, displayUser.getNameAbbr(), displayUser.getNameColor());
        }

    }
}
