/*
 * Lists files grouped by the day they were created. Each cell shows either an image thumbnail or
 * the file extension on a leveled background, plus a line with the size, the date and, optionally,
 * the channel name. getItemViewType marks the first file of each day as type 1, which makes
 * createHolder inflate a layout with a date header, and bindHolder fills that header when it
 * exists. The file type code computed while binding sets the background level and is handed, with
 * the formatted size, to a FileClickListener that opens the file detail.
 */
package im.pubu.androidim.model.files;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.utils.ChatTimeFormatter;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.FileAttachmentHelper;
import im.pubu.androidim.utils.UserUtils;

import java.util.Date;
import java.util.List;

public class FileContentRecyclerAdapter extends RecyclerView.Adapter<FileContentRecyclerAdapter.CellViewHolder> {

    /**
     * When false, the channel title is never appended to the tips line, even if one is found.
     */
    private boolean showChannelName;
    private List<FileInfo> files;
    /**
     * Searched by channel id to find the title shown on each file's tips line.
     */
    private List<Channel> channels;
    /**
     * Package-visible so that FileClickListener can open the detail screen with it.
     */
    Context context;

    public FileContentRecyclerAdapter(Context context, List<FileInfo> files, List<Channel> channels, boolean showChannelName) {
        this.context = context;
        this.files = files;
        this.channels = channels;
        this.showChannelName = showChannelName;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CellViewHolder createHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            // Type 1 comes from getItemViewType for a file that starts a new day; it gets the
            // layout with the date header.
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.file_list_item_group, parent, false);
                return new CellViewHolder(v);
            default:
                v = LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false);
                return new CellViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final CellViewHolder holder, final int position) {
        final FileInfo file = files.get(position);
        // headText is null for cells inflated from the layout without a header, so only the first
        // cell of each day shows the date.
        if (holder.headText != null) {
            holder.headText.setText(ChatTimeFormatter.formatChatDay(context, new Date(file.getCreated())));
        }
        // Images show a thumbnail requested with avatar size 40, and other files show the
        // extension text instead. INVISIBLE keeps the hidden view's space, so the cell's size does
        // not change.
        if ("image".equals(file.getCategory())) {
            holder.avatra.setVisibility(View.VISIBLE);
            holder.wrod.setVisibility(View.INVISIBLE);
            holder.avatra.setImageUrl(FileAttachmentHelper.buildFileUrl(file.getPath(), UserUtils.avatarSizeParam(40)), R.color.im_img_bg);
        } else {
            holder.avatra.setVisibility(View.INVISIBLE);
            holder.wrod.setVisibility(View.VISIBLE);
        }
        int code = FileAttachmentHelper.getFileTypeCode(file.getExt());

        String size = CommonUtils.formatFileSize(file.getSize());
        // The tips line is built in two steps: first the size and the creation date, then, below,
        // that text wrapped together with the channel name.
        String tips = context.getString(R.string.file_content_tips, size, ChatTimeFormatter.formatChatDate(context, new Date(file.getCreated())));
        String channelName = ChannelUtils.findChannelTitle(file.getChannelId(), channels);
        // Both a non-empty title and showChannelName are needed, so a file whose channel is not in
        // channels keeps the plain tips.
        if (!TextUtils.isEmpty(channelName) && showChannelName) {
            tips = context.getString(R.string.im_name_tips, tips, channelName);
        }
        holder.wrod.setText(file.getExt());
        // The type code selects the level of the text view's background drawable, so each file
        // type can show a different background.
        holder.wrod.getBackground().setLevel(code);
        holder.name.setText(file.getName());
        holder.tips.setText(tips);
        // A new listener on every bind means a recycled cell never opens the file it showed
        // earlier.
        holder.rootView.setOnClickListener(new FileClickListener(this, code, file, size));

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 同一天只显示一个日期
        int type;
        // The first position has no earlier file to compare with, so it always starts a new day.
        if (position == 0) {
            type = 1;
        } else {
            FileInfo nf = files.get(position);
            FileInfo of = files.get(position - 1);
            // Only neighbours are compared, so each day gets a single header only if the list
            // keeps files from the same day next to each other. For example, two files from the
            // same day at positions 3 and 4 give type 0 for position 4.
            type = ChatTimeFormatter.isSameDay(nf.getCreated(), of.getCreated()) ? 0 : 1;
        }
        return type;
    }


    public static class CellViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.file_content_root)
        View rootView;
        @Bind(R.id.file_content_header)
        TextView headText;
        @Bind(R.id.file_content_word)
        TextView wrod;
        @Bind(R.id.file_content_avatar)
        AsyncImageView avatra;
        @Bind(R.id.file_content_name)
        TextView name;
        @Bind(R.id.file_content_tips)
        TextView tips;

        public CellViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }


}
