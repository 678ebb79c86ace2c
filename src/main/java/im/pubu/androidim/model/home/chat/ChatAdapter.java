/*
 * RecyclerView adapter for one chat conversation. getItemViewType sorts each message into types 0
 * to 10 by kind and by whether the current user sent it, and createChatViewHolder inflates the
 * matching layout. bindMessage sets the timestamp, name layout and sender data, builds the
 * long-press menu for the type, and hands the row to the BaseMessageView that fills it. The
 * activity, channel id, vibrator and actionMenu are package fields that MessageLongClickListener
 * and MessageMenuClickListener read when a menu action runs.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Service;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.utils.ChatTimeFormatter;
import im.pubu.androidim.view.ProgressDialogFragment;
import im.pubu.androidim.view.home.chat.AttachmentLayout;
import im.pubu.androidim.view.home.chat.BaseMessageView;

import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * When true, bindMessage hides the name layout on rows that have one; when false, it shows it.
     */
    private boolean groupChat;

    /**
     * List held as passed to the constructor and read by position; adds or removes by the caller
     * show up here.
     */
    private List<Message> messages;

    /**
     * The current user; a message whose creator id equals this id counts as sent and gets this
     * user's display data.
     */
    private UserInfo        user;
    FragmentActivity activity;
    String           channelId;
    Vibrator vibrator;
    /**
     * Progress dialog shown while a recall, favorite or top request runs, and passed to the
     * request callbacks.
     */
    ProgressDialogFragment actionMenu;

    /**
     * Holder used for every message layout; ButterKnife binds its fields in the constructor, and a
     * field whose id the layout lacks stays null.
     */
    public static class ChatViewHodler extends RecyclerView.ViewHolder {

        @Bind(R.id.chat_msg_progress)
        public ProgressBar pb;
        @Bind(R.id.chat_msg_status)
        public ImageView   staus;
        @Bind(R.id.chat_msg_userid)
        public TextView    userId;
        @Bind(R.id.chat_msg_userhead)
        public AsyncImageView  head;
        @Bind(R.id.chat_msg_word)
        public TextView    word;
        @Bind(R.id.chat_msg_usertag)
        public TextView    tagName;
        @Bind(R.id.chat_msg_tips)
        public TextView    tipsText;

        @Bind(R.id.chat_msg_root)
        public View               rootView;
        @Bind(R.id.chat_msg_attachments)
        public AttachmentLayout   attachmentsLayout;
        @Bind(R.id.chat_msg_temp)
        public View               tempView;
        @Bind(R.id.chat_name_layout)
        public View               groupNameLayout;
        @Bind(R.id.chat_msg_timestamp)
        public TextView           timestamp;
        @Bind(R.id.chat_msg_content)
        public View               content;

        public ChatViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHodler messageHolder = (ChatViewHodler) holder;
        bindMessage(messageHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    public ChatAdapter(FragmentActivity activity, boolean groupChat, List<Message> messages,
                       UserInfo user, String channelId) {
        this.activity = activity;
        this.groupChat = groupChat;
        this.messages = messages;
        this.user = user;
        this.channelId = channelId;
        // The vibrator is fetched once here and gives the short buzz on every long press.
        this.vibrator = (Vibrator) this.activity.getSystemService(Service.VIBRATOR_SERVICE);
        this.actionMenu = new ProgressDialogFragment();
    }

    /**
     * Types 0 to 10 each select one layout: received and sent variants of text, image, file,
     * comment and voice, plus one system layout. The numbers must stay in step with
     * getItemViewType and with the cases in ChatDialogArrayAdapter.
     */
    public ChatViewHodler createChatViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.chat_msg_txt_received, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.chat_msg_txt_sent, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.chat_msg_img_sent, parent, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.chat_msg_img_received, parent, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.chat_msg_system, parent, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.chat_msg_file_received, parent, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.chat_msg_file_sent, parent, false);
                break;
            case 7:
                view = inflater.inflate(R.layout.chat_msg_comment_received, parent, false);
                break;
            case 8:
                view = inflater.inflate(R.layout.chat_msg_comment_sent, parent, false);
                break;
            case 9:
                view = inflater.inflate(R.layout.chat_msg_voice_received, parent, false);
                break;
            case 10:
                view = inflater.inflate(R.layout.chat_msg_voice_sent, parent, false);
                break;
        }
        // Any type outside 0 to 10 leaves view null and gives a null holder.
        return view != null ? new ChatViewHodler(view) : null;
    }

    /**
     * Steps run in order: timestamp, name layout, tag reset, sender data, long-press menu, then
     * the message view's own bind.
     */
    public void bindMessage(ChatViewHodler hodler, int position) {
        Message message = messages.get(position);

        // The timestamp is hidden when this message was created less than 60,000 ms after the one
        // before it. For example, a message at 1,030,000 after one at 1,000,000 differs by 30,000
        // and is hidden. The first row always shows it.
        if(position > 0 && message.getCreated() - messages.get(position -1).getCreated() < 60 * 1000) {
            hodler.timestamp.setVisibility(View.GONE);
        } else {
            hodler.timestamp.setVisibility(View.VISIBLE);
            hodler.timestamp.setText(ChatTimeFormatter.formatShortTime(activity, new Date(message.getCreated())));
        }

        if (hodler.groupNameLayout != null) {
            if (this.groupChat) {
                hodler.groupNameLayout.setVisibility(View.GONE);
            } else {
                hodler.groupNameLayout.setVisibility(View.VISIBLE);
            }
        }

        // Holders are reused between rows, so the tag text is cleared and hidden on every bind.
        if (hodler.tagName != null) {
            hodler.tagName.setText("");
            hodler.tagName.setVisibility(View.GONE);
        }

        // For the user's own messages, the display user is created if missing and overwritten with
        // the current user's data, so sent rows show the local profile.
        if (this.user.id.equals(message.getCreatorId())) {
            if (message.getDisplayUser() == null) {
                message.setDisplayUser(new Message.DisplayUserEntity());
            }
            message.getDisplayUser().setName(this.user.name);
            message.getDisplayUser().setAvatarUrl(this.user.avatarUrl);
            message.getDisplayUser().setEmail(this.user.nameAbbr);
            message.getDisplayUser().setType(this.user.type);
            message.getDisplayUser().setNameAbbr(this.user.nameAbbr);
            message.getDisplayUser().setNameColor(this.user.nameColor);
        }

        // The holder's view type chooses the menu entries; it is the same value that chose the
        // layout.
        int type = hodler.getItemViewType();
        ChatDialogArrayAdapter popupAdapter = new ChatDialogArrayAdapter(this.activity,
                android.R.layout.simple_list_item_1);

        // The third argument is the message age in whole seconds; for example, a message created
        // 90,500 ms ago gives 90.
        popupAdapter.initDialog(message, type, (System.currentTimeMillis() - message.getCreated()) / 1000);

        // With at least one menu entry, one listener goes on both the attachments and root views.
        // With none, long press is switched off on both, so a reused holder keeps no earlier
        // listener.
        if (popupAdapter.getCount() > 0) {
            MessageLongClickListener longClickListener = new MessageLongClickListener(this,
                    popupAdapter, message, hodler, type);
            if (hodler.attachmentsLayout != null) {
                hodler.attachmentsLayout.setOnLongClickListener(longClickListener);
            }
            if (hodler.rootView != null) {
                hodler.rootView.setOnLongClickListener(longClickListener);
            }
        } else {
            if (hodler.attachmentsLayout != null) {
                hodler.attachmentsLayout.setLongClickable(false);
                hodler.attachmentsLayout.setOnLongClickListener(null);
            }
            if (hodler.rootView != null) {
                hodler.rootView.setLongClickable(false);
                hodler.rootView.setOnLongClickListener(null);
            }
        }

        ((BaseMessageView) hodler.itemView).bindViewHolder(hodler, message, position);
    }

    /**
     * Checks run in order: text, image file, system, other file, comment, voice. Sent variants are
     * the received number plus one, except image, where sent is 2 and received is 3.
     */
    @Override
    public int getItemViewType(int position) {
        Message msg = messages.get(position);
        String userId = user.id;
        // For example, a file from another user with category image/png gives 3. A file message
        // with no file object skips the image branch and gives 5 or 6. An unknown type falls back
        // to text, giving 1 or 0.
        return "text".equals(msg.getType()) ?
                userId.equals(msg.getCreatorId()) ? 1 : 0 :
                "file".equals(msg.getType()) && msg.getFile() != null
                        && msg.getFile().getCategory().startsWith("image") ?
                        userId.equals(msg.getCreatorId()) ? 2 : 3 :
                        "system".equals(msg.getType()) ?
                                4 :
                                "file".equals(msg.getType()) ?
                                        userId.equals(msg.getCreatorId()) ? 6 : 5 :
                                        "comment".equals(msg.getType()) ?
                                                userId.equals(msg.getCreatorId()) ? 8 : 7 :
                                                "voice".equals(msg.getType()) ?
                                                        userId.equals(msg.getCreatorId()) ?
                                                                10 : 9 : userId.equals(msg.getCreatorId()) ? 1 : 0;
    }

    /**
     * One row per message, with no extra rows.
     */
    @Override public int getItemCount() {
        return messages.size();
    }
}
