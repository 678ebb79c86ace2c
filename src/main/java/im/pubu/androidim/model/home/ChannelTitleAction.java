/*
 * Rx action that receives the user info looked up for a home channel row and writes that user's
 * badge, avatar and name into the row and into the channel's title.
 */
package im.pubu.androidim.model.home;

import android.text.TextUtils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.UserUtils;

import rx.functions.Action1;

class ChannelTitleAction implements Action1<UserInfo> {
    final PubuRecyclerAdapter         adapter;
    final String                      tag;
    final PubuRecyclerAdapter.Holder  holder;
    final Channel                     channel;

    ChannelTitleAction(PubuRecyclerAdapter adapter, String tag, PubuRecyclerAdapter.Holder holder, Channel channel) {
        this.adapter = adapter;
        this.tag = tag;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void call(UserInfo userInfo) {
        applyUserInfo(userInfo);
    }

    public void applyUserInfo(UserInfo userInfo) {
        // Updates apply only when the root view's tag still equals the tag captured at
        // construction, so a result that arrives after the row has been given another tag is
        // dropped.
        if (TextUtils.equals(this.tag, (CharSequence) this.holder.rootView.getTag())) {
            if (userInfo != null) {
                UserUtils.setBadge(this.holder.colorAvatar, userInfo.nameAbbr, userInfo.nameColor);
                // The avatar URL is built at size 32, with the default avatar drawable as the
                // fallback image.
                this.holder.avatar.setImageUrl(UserUtils.avatarUrlOf(userInfo, 32), R.drawable.im_default_avatar);
                this.holder.channelTitle.setText(userInfo.name);
                channel.setTitle(userInfo.name);
            } else {
                // A null user clears the channel title but leaves the row's views as they were.
                channel.setTitle("");
            }
        }
    }
}
