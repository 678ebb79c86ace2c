/*
 * Shows the user's favorites, both messages and files, in a RecyclerView. getItemViewType picks
 * one of six layouts from the favorite's type, whether its message is a voice message and whether
 * it starts a new day; onCreateViewHolder inflates that layout, and onBindViewHolder fills the row
 * and attaches click and long-click listeners. Those listeners and their request callbacks reach
 * back into this adapter's package-private fields for the activity, the list, the shared progress
 * dialog, the vibrator and the channel API, and a delete removes its item from infos directly.
 */
package im.pubu.androidim.model.mine;

import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.FavInfo;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.model.SpanHighlighter;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.utils.ChatTimeFormatter;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.FileAttachmentHelper;
import im.pubu.androidim.utils.MessageUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.ProgressDialogFragment;
import im.pubu.androidim.view.mine.FavVoiceItemView;

import java.util.Date;
import java.util.List;

public class FavRecyclerAdapter extends RecyclerView.Adapter<FavRecyclerAdapter.CellViewHolder> {

    /**
     * Backing list shared with FavDeleteCallback, which removes deleted items from it and notifies
     * the removal; getItemCount and both per-position lookups read it.
     */
    List<FavInfo> infos;
    /**
     * Built once for the site name stored at construction; FavItemClickListener uses it to fetch a
     * message's channel.
     */
    ChannelApi favModel;
    FragmentActivity activity;
    /**
     * One progress dialog shared by all rows: listeners show it when they start a request and hand
     * it to that request's callback.
     */
    ProgressDialogFragment dialogHelper;
    Vibrator vibrator;
    /**
     * Consulted only to turn a channel id into a title for the tips line.
     */
    private List<Channel> channels;

    public FavRecyclerAdapter(FragmentActivity activity, List<FavInfo> infos, List<Channel> channels) {
        this.activity = activity;
        this.infos = infos;
        this.channels = channels;
        dialogHelper = new ProgressDialogFragment();
        vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
        favModel = new ChannelApi(LoginPreferencesFactory.getInstance(this.activity).getSiteName());
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Each view type from getItemViewType maps to one layout; type 2 and any unknown value
        // share the plain message layout, so a new type added there without a case here silently
        // gets that layout.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(activity).inflate(R.layout.fav_list_file_item, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(activity).inflate(R.layout.fav_list_file_item_group, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(activity).inflate(R.layout.fav_list_message_item_group, parent, false);
                break;
            case 4:
                v = LayoutInflater.from(activity).inflate(R.layout.fav_list_voice_item, parent, false);
                break;
            case 5:
                v = LayoutInflater.from(activity).inflate(R.layout.fav_list_voice_item_group, parent, false);
                break;
            case 2:
            default:
                v = LayoutInflater.from(activity).inflate(R.layout.fav_list_message_item, parent, false);
                break;
        }
        return new CellViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        FavInfo info = infos.get(position);
        // headText is non-null only when the inflated layout has the header view; its text is the
        // day of the favorite's created time in milliseconds.
        if (holder.headText != null) {
            holder.headText.setText(ChatTimeFormatter.formatChatDay(activity, new Date(info.created)));
        }
        if (!"file".equals(info.type) && info.message == null) {
            // A favorite without a message has nothing to show, so clear what a reused holder
            // showed before.
            holder.name.setTag(null);
            holder.name.setText(null);
            holder.tips.setText(null);
            if (holder.content != null) {
                holder.content.setText(null);
            }
            holder.rootView.setOnClickListener(null);
        }
        if ("message".equals(info.type)) {
            Message m = info.message;
            if (m != null) {
                // With a channel name, the tips line is im_name_tips filled with the name, then
                // the time, for example "dev" and "10:30"; without one it is the time alone.
                String channelName = ChannelUtils.findChannelTitle(m.getChannelId(), channels);
                String channelMessageTitle;
                if (TextUtils.isEmpty(channelName))
                    channelMessageTitle = ChatTimeFormatter.formatShortTime(activity, new Date(m.getCreated()));
                else {
                    channelMessageTitle = activity.getString(R.string.im_name_tips, channelName, ChatTimeFormatter.formatShortTime(activity, new Date(m.getCreated())));
                }
                holder.tips.setText(channelMessageTitle);
                // This uses the same voice test as getItemViewType, so the cast below meets a
                // voice layout; only non-voice messages get a tap listener here.
                if (m.getVoice() == null) {
                    // The text is the message description converted from markdown to plain text,
                    // then highlighted by SpanHighlighter with the argument 15.
                    SpannableString spStr = SpannableString.valueOf(MessageUtils.markdownToText(MessageUtils.describeMessage(activity, m), false));
                    SpanHighlighter.highlight(spStr, 15);
                    holder.content.setText(spStr);
                    holder.rootView.setOnClickListener(new FavItemClickListener(this, m, holder));
                } else {
                    Message.VoiceEntity voice = m.getVoice();
                    FavVoiceItemView fav = (FavVoiceItemView) holder.rootView;
                    fav.bindViewHolder(holder, voice);
                }
                // The message id is stored on the name view before the user lookup starts;
                // FavUserInfoCallback compares it on return and skips the update if this holder
                // has since been bound to another message.
                holder.name.setTag(m.getId());
                MessageUtils.fillDisplayUser(activity, m, new FavUserInfoCallback(this, holder, m));
            }
        } else if ("file".equals(info.type)) {
            FileInfo file = info.fileInfo;
            if (file != null) {
                // Image files show a thumbnail built from the file path with avatar size parameter
                // 40 and hide the extension label; other files show the label and hide the image,
                // both keeping their space through INVISIBLE.
                if ("image".equals(file.getCategory())) {
                    holder.avatra.setVisibility(View.VISIBLE);
                    holder.word.setVisibility(View.INVISIBLE);
                    holder.avatra.setImageUrl(FileAttachmentHelper.buildFileUrl(file.getPath(), UserUtils.avatarSizeParam(40)), R.color.im_img_bg);
                } else {
                    holder.word.setVisibility(View.VISIBLE);
                    holder.avatra.setVisibility(View.INVISIBLE);
                }
                int fileTypeCode = FileAttachmentHelper.getFileTypeCode(file.getExt());
                String sizeStr = CommonUtils.formatFileSize(file.getSize());
                // The tips line starts as file_content_tips with size and date; with a channel
                // name it becomes im_name_tips(title, channel), the reverse of the message case's
                // argument order.
                String channelFileTitle = activity.getString(R.string.file_content_tips, sizeStr, ChatTimeFormatter.formatChatDate(activity, new Date(file.getCreated())));
                String channelName = ChannelUtils.findChannelTitle(file.getChannelId(), channels);
                if (!TextUtils.isEmpty(channelName))
                    channelFileTitle = activity.getString(R.string.im_name_tips, channelFileTitle, channelName);
                holder.word.setText(file.getExt());
                // The extension label's background gets the file type code as its level, which
                // changes its look only if that drawable reacts to levels.
                holder.word.getBackground().setLevel(fileTypeCode);
                holder.name.setText(file.getName());
                holder.tips.setText(channelFileTitle);
                // The file type code goes into FavFileClickListener's position argument, and the
                // formatted size into its size argument.
                holder.rootView.setOnClickListener(new FavFileClickListener(this, fileTypeCode, file, sizeStr));
            }
        }
        // Every row gets a long-click listener, including favorites with no message, whose tap
        // listener was cleared above.
        holder.rootView.setOnLongClickListener(new FavItemLongClickListener(this, info, holder));
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * 0: 文件; 1: 带日期头的文件; 2: 消息; 3: 带日期头的消息; 4: 语音; 5: 带日期头的语音
     */
    @Override
    public int getItemViewType(int position) {
        FavInfo info = infos.get(position);
        // Position 0 always gets a header. Later items get one only when their day differs from
        // the previous item's, so headers appear once per day only if infos is ordered by day. Any
        // type other than "file" is treated as a message; one without a message (a channel
        // favorite) gets the plain message layout.
        if (position == 0) {
            if ("file".equals(info.type))
                return 1;
            else if (info.message == null || info.message.getVoice() == null)
                return 3;
            return 5;
        }
        // Example: favorites created Monday, Monday, Tuesday as a file, a text message and a voice
        // message get types 1, 2 and 5.
        FavInfo preInfo = infos.get(position - 1);
        if (!ChatTimeFormatter.isSameDay(info.created, preInfo.created)) {
            if ("file".equals(info.type))
                return 1;
            else if (info.message == null || info.message.getVoice() == null)
                return 3;
            return 5;
        }
        if ("file".equals(info.type))
            return 0;
        else if (info.message == null || info.message.getVoice() == null)
            return 2;
        return 4;
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.fav_list_header)
        public TextView headText;// 列表头

        /**
         * 文件
         */
        @Nullable
        @Bind(R.id.fav_list_word)
        public TextView word;

        /**
         * 消息
         */
        @Nullable
        @Bind(R.id.fav_list_content)
        public TextView content;// 消息收藏的内容

        @Nullable
        @Bind(R.id.fav_list_avatarword)
        public TextView wordAvatar;

        @Nullable
        @Bind(R.id.fav_list_temp)
        public View tempView;
        @Nullable
        @Bind(R.id.fav_list_status)
        public View statusView;
        @Nullable
        @Bind(R.id.fav_list_progress)
        public View progressView;

        @Bind(R.id.fav_list_root)
        public View rootView;// 点击
        @Bind(R.id.fav_list_avatar)
        public AsyncImageView avatra;// 头像
        @Bind(R.id.fav_list_name)
        public TextView name;// 发消息人的昵称,或文件名
        @Bind(R.id.fav_list_tips)
        public TextView tips;// 通道，时间或大小


        public CellViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
