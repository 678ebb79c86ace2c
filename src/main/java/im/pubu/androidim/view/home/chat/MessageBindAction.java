/*
 * Fills the author part of a chat row (guest tag, name, badge letters and avatar) when it is
 * invoked as an Rx Action1, and ignores the argument passed to call. It keeps the view, row holder
 * and message captured at bind time, and MessageAvatarClickListener later reads the context and
 * message back from it.
 */
package im.pubu.androidim.view.home.chat;

import android.text.TextUtils;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.home.chat.ChatAdapter;
import im.pubu.androidim.utils.UserUtils;

import rx.functions.Action1;

class MessageBindAction implements Action1 {
    final BaseMessageView messageView;
    final ChatAdapter.ChatViewHodler holder;
    final Message message;

    MessageBindAction(BaseMessageView baseMessageView, ChatAdapter.ChatViewHodler holder, Message message) {
        this.messageView = baseMessageView;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void call(Object list) {
        // Rows are recycled, so the content tag is compared with this message's id; if the row has
        // since been rebound to another message, nothing is written.
        if (TextUtils.equals((CharSequence) holder.content.getTag(), message.getId())) { // 防止View错乱
            Message.DisplayUserEntity user = message.getDisplayUser();

            // The tag is set only for "guest" authors; for other authors this method leaves the
            // tag's visibility as it was.
            if ("guest".equals(user.getType()) && holder.tagName != null) {
                holder.tagName.setVisibility(View.VISIBLE);
                holder.tagName.setText(messageView.mContext.getString(R.string.contact_guest));
            }

            if (holder.userId != null) {
                String userId = user.getName();
                holder.userId.setText(userId);
            }

            if (holder.word != null) {
                String nameFirst = user.getNameAbbr();
                UserUtils.setBadge(holder.word, nameFirst, user.getNameColor());
            }

            if (holder.head != null) {
                String head = user.getAvatarUrl();
                String nameFirst = user.getNameAbbr();
                // The avatar is requested at size 32 with the name abbreviation passed along, and
                // im_default_avatar as the fallback image.
                holder.head.setImageUrl(UserUtils.avatarUrlFor(head, nameFirst, 32), R.drawable.im_default_avatar);
                // Without a creator id there is no profile to open, so the listener is cleared;
                // this also removes one left over from the row's earlier message.
                if (!TextUtils.isEmpty(message.getCreatorId())) {
                    holder.head.setOnClickListener(new MessageAvatarClickListener(this));
                } else {
                    holder.head.setOnClickListener(null);
                }
            }

        }
    }
}
