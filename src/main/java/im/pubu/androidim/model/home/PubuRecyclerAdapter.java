/*
 * Draws a list of channels. Each row shows a title, an icon, the last message and its time, the
 * unread state, and a darker background when the channel is pinned. bindHolder takes each channel
 * from a list shared with the caller and its last message from LatestMessagePreferencesFactory.
 * For a direct chat it tags the row with the other user's id and hands that user's lookup to
 * ChannelTitleAction. Clicks go to ChannelClickListener and long clicks to
 * ChannelLongClickListener, both built with this adapter.
 */
package im.pubu.androidim.model.home;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.api.ChannelMetaRequest;
import im.pubu.androidim.common.data.local.LatestMessagePreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.view.CircleAsyncImageView;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.utils.ChatTimeFormatter;
import im.pubu.androidim.utils.MessageUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.EmojiTextView;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.Date;
import java.util.List;

public class PubuRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller, not copied; each bind reads the channel at its position from it.
     */
    private List<Channel> channels;
    FragmentActivity activity;
    Vibrator vibrator;
    ProgressDialogFragment helper;
    /**
     * activity, vibrator, helper and repository are package-visible, so the row listeners built in
     * bindHolder, which are given this adapter, can reach them.
     */
    ChannelMetaRequest repository;

    public PubuRecyclerAdapter(FragmentActivity activity, List<Channel> channels) {
        this.activity = activity;
        this.channels = channels;
        helper = new ProgressDialogFragment();
        // Looked up once here and kept for the adapter's lifetime.
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        repository = new ChannelMetaRequest();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    public Holder createHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.channel_recycler_item, parent, false);
        return new Holder(itemView);
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its views come from ButterKnife.bind
     * on the row inflated in createHolder.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.contact_guest_avatar) public CircleAsyncImageView avatar;
        @Bind(R.id.unread_point) public View unreadPoint;
        @Bind(R.id.unread_field) public TextView unreadField;
        @Bind(R.id.channel_msgtime) public TextView channelMsgtime;
        @Bind(R.id.channel_message) public EmojiTextView channelMessage;
        @Bind(R.id.channel_title) public TextView channelTitle;
        @Bind(R.id.channel_color_avatar) public TextView colorAvatar;
        @Bind(R.id.contact_root) public LinearLayout rootView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The badge's own copy of its drawable, so that clearing its colour leaves other badges.
            colorAvatar.getBackground().mutate();
        }
    }

    public void bindHolder(Holder holder, int position) {
        Channel contact = channels.get(position);
        // Null when no last message is stored for this channel id; the message and time are then
        // blanked below.
        Message latest = LatestMessagePreferencesFactory.getInstance(activity).getMessage(contact.getId());

        // Clears a user id left by an earlier bind of this recycled row. Only a direct chat sets a
        // new one below.
        holder.rootView.setTag(null);
        // A "person" channel's title and avatar are not known here and are filled in by
        // ChannelTitleAction. The title and avatar are reset to defaults first, so a recycled row
        // does not show the previous channel's.
        if ("person".equals(contact.getType())) {
            int color = 0;
            ((GradientDrawable) holder.colorAvatar.getBackground()).setColor(color);
            holder.colorAvatar.setText("");
            holder.avatar.setImageResource(R.drawable.im_default_avatar);

            holder.channelTitle.setText("");
            UserInfo loginUser = AccountUtils.getLoginUser(activity);
            // the other member of a direct chat
            int index = contact.getUsersIds().get(0).equals(loginUser.id) ? 1 : 0;
            // Example: user ids [me, x] give index 1 and userId x, and [x, me] give index 0. This
            // needs a second id whenever the login user is first.
            String userId = contact.getUsersIds().get(index);
            // Records which user this row is waiting for; the tag is cleared again at the start of
            // each bind.
            holder.rootView.setTag(userId);
            // The loaded user goes to ChannelTitleAction together with this holder and channel.
            UserUtils.loadUser(activity, userId, new ChannelTitleAction(this, userId, holder, contact));
        } else {
            int color = 0;
            ((GradientDrawable) holder.colorAvatar.getBackground()).setColor(color);
            holder.colorAvatar.setText("");
            // Other channels get, right away, an icon chosen from their visibility, loaded through
            // Glide, and their own title.
            int resId = ChannelUtils.visibilityIconRes(contact.getVisibility());
            Glide.with(activity).load(resId).into(holder.avatar);
            holder.channelTitle.setText(contact.getTitle());
        }

        if (latest != null) {
            // The last message goes through three steps: it is described as markdown for this
            // channel, turned into HTML, and turned into linked text for the view.
            String mdMsgText = MessageUtils.describeMessageForChannel(activity, contact, latest);
            String htmlMsgText = MessageUtils.markdownToHtml(mdMsgText, false);
            CharSequence msgText = MessageUtils.linkifyHtml(htmlMsgText);

            holder.channelMessage.setText(msgText);
            // The message's created value is read as milliseconds, since that is what Date takes.
            String timeStr = ChatTimeFormatter.formatChatDate(DeviceUtils.appContext, new Date(latest.getCreated()));
            holder.channelMsgtime.setText(timeStr);
        } else {
            holder.channelMessage.setText("");
            holder.channelMsgtime.setText("");
        }

        // The pinned test matches the channel menu's: a favourite or pinned metadata gets the dark
        // background. A background is set in both cases, so a recycled row never keeps the other
        // one.
        if (contact.getUFav() || (contact.getUMeta() != null && contact.getUMeta().getPinned())) {
            holder.rootView.setBackgroundResource(R.drawable.im_btn_txt_dark);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.im_btn_txt);
        }

        //set unread point
        if (contact.getUUnreadCount() > 0) {
            // A count above zero shows the number and hides the dot. With no count, the dot shows
            // only when the channel is flagged as unread. Example: count 3 shows "3"; count 0 with
            // the flag shows the dot alone; neither shows nothing.
            holder.unreadPoint.setVisibility(View.GONE);
            holder.unreadField.setVisibility(View.VISIBLE);
            holder.unreadField.setText(String.valueOf(contact.getUUnreadCount()));
        } else {
            holder.unreadField.setVisibility(View.GONE);
            if (contact.getUHasUnread()) {
                holder.unreadPoint.setVisibility(View.VISIBLE);
            } else {
                holder.unreadPoint.setVisibility(View.GONE);
            }
        }

        // New listeners on every bind, so a recycled row acts on the channel it now shows.
        holder.rootView.setOnClickListener(new ChannelClickListener(this, contact));
        holder.rootView.setOnLongClickListener(new ChannelLongClickListener(this, contact, holder));
    }

    @Override public int getItemCount() {
        return channels.size();
    }
}
