/*
 * Shows search results, each either a message or a file, in rows that reuse
 * FavRecyclerAdapter.CellViewHolder. getItemViewType maps "file" to 0 and everything else to 1,
 * createHolder picks the layout from that, and bindHolder fills the row from the entry's
 * highlighted text. Message rows load their sender through SearchUserCallback or
 * SearchIntegrationCallback and open their channel through SearchMessageClickListener. File rows
 * show type, size and date and hand clicks to FileActionClickListener. The channels list serves
 * only to look up a channel title by id.
 */
package im.pubu.androidim.model.home;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.api.FileApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.model.SpanHighlighter;
import im.pubu.androidim.model.mine.FavRecyclerAdapter;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.utils.ChatTimeFormatter;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.FileAttachmentHelper;
import im.pubu.androidim.utils.MessageTextUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.Date;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Both lists are shared with the caller, not copied.
     */
    private List<SearchBean> searchBeans;
    private List<Channel> channels;
    FileApi userRepository;
    FragmentActivity activity;
    ChannelApi messageRepository;
    ProgressDialogFragment helper;

    public SearchResultAdapter(FragmentActivity activity, List<SearchBean> searchBeans, List<Channel> channels) {
        this.activity = activity;
        this.searchBeans = searchBeans;
        this.channels = channels;

        // Both API objects are built from the stored site name, which is read once here.
        LoginPreferencesFactory factory = LoginPreferencesFactory.getInstance(this.activity);
        String storeHost = factory.getSiteName();

        helper = new ProgressDialogFragment();
        this.userRepository = new FileApi(storeHost);
        this.messageRepository = new ChannelApi(storeHost);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FavRecyclerAdapter.CellViewHolder) holder, position);
    }

    /**
     * type comes from getItemViewType: 0 gives the file layout, and any other value gives the
     * message layout.
     */
    public FavRecyclerAdapter.CellViewHolder createHolder(ViewGroup parent, int type) {
        int LAYOUT_RES = 0;
        switch (type) {
            case 0: // file
                LAYOUT_RES = R.layout.fav_list_file_item;
                break;

            default:
                LAYOUT_RES = R.layout.fav_list_message_item;
                break;
        }

        View itemView = LayoutInflater.from(activity).inflate(LAYOUT_RES, parent, false);
        return new FavRecyclerAdapter.CellViewHolder(itemView);
    }

    public void bindHolder(FavRecyclerAdapter.CellViewHolder holder, int position) {
        SearchBean searchBean = searchBeans.get(position);
        // The server's highlight object holds a message's text or a file's title; the list needs
        // at least one entry or get(0) throws. The highlighted text is used by both branches.
        SearchBean.HighlightEntity highlight = searchBean.getHighlight();
        final Spannable text = MessageTextUtils.highlight((highlight.getText() != null ? highlight.getText() : highlight.getTitle()).get(0), Color.YELLOW);
        // A type other than "message" or "file", or a null message or file, binds nothing and
        // leaves the recycled row as it was.
        if (TextUtils.equals(searchBean.type, "message")) {
            final SearchBean.SearchMessage msg = searchBean.message;
            if (msg != null) {
                // When no title comes back, the tip is the short time alone. Otherwise both go
                // into im_name_tips, with the title first and the time second.
                final String channelTitle = ChannelUtils.findChannelTitle(msg.getChannelId(), channels);
                String tips;
                if (TextUtils.isEmpty(channelTitle)) {
                    tips = ChatTimeFormatter.formatShortTime(activity, new Date(msg.getCreated()));
                } else {
                    String str = ChatTimeFormatter.formatShortTime(activity, new Date(msg.getCreated()));
                    tips = activity.getString(R.string.im_name_tips, channelTitle, str);
                }
                holder.tips.setText(tips);
                SpanHighlighter.highlight(SpannableString.valueOf(text), 15);
                holder.content.setText(text);

                // The avatar and name are reset before the lookup, so a recycled row does not show
                // the previous sender while it waits.
                holder.avatra.setImageResource(R.drawable.im_default_avatar);
                holder.name.setText("");
                // The callbacks compare this tag with their message id when they run, so only the
                // row still showing this message is updated.
                holder.name.setTag(msg.getId());
                // A message with a creator id loads that user; any other message loads the
                // integration named by its robot id.
                if (!TextUtils.isEmpty(msg.getCreatorId())) {
                    UserUtils.loadUser(activity, msg.getCreatorId(),
                            new SearchUserCallback(this, holder, msg));
                } else {
                    UserUtils.loadIntegration(activity, msg.getRobotId(),
                            new SearchIntegrationCallback(this, holder, msg));
                }

                holder.rootView.setOnClickListener(new SearchMessageClickListener(this, msg, holder));
            }
        } else if(TextUtils.equals(searchBean.type, "file")){
            final SearchBean.SearchFile file = searchBean.file;
            if (file != null) {
                // Files whose type contains "image" show a small thumbnail of the file over a
                // colour placeholder, and other files show a badge with their extension. Both
                // views are set each time, so a reused row has only one of them visible.
                if(file.getType().contains("image")){
                    holder.avatra.setVisibility(View.VISIBLE);
                    holder.word.setVisibility(View.INVISIBLE);
                    holder.avatra.setImageUrl(FileAttachmentHelper.buildFileUrl(file.getPath(), UserUtils.avatarSizeParam(40)), R.color.im_img_bg);
                } else {
                    holder.word.setVisibility(View.VISIBLE);
                    holder.avatra.setVisibility(View.INVISIBLE);
                }

                // The type code sets the badge drawable's level below and is passed, along with
                // the formatted size, to FileActionClickListener.
                int typeCode = FileAttachmentHelper.getFileTypeCode(file.getExt());
                String size = CommonUtils.formatFileSize((long) file.getSize());
                String str = ChatTimeFormatter.formatChatDate(activity, new Date(file.getCreated()));
                String tips = activity.getString(R.string.file_content_tips, size, str);
                String channelTitle = ChannelUtils.findChannelTitle(file.getChannelId(), channels);
                // When the channel title is found, im_name_tips is used with the tips first and
                // the title second, the reverse of the order for message rows.
                if (!TextUtils.isEmpty(channelTitle)) {
                    tips = activity.getString(R.string.im_name_tips, tips, channelTitle);
                }

                holder.word.setText(file.getExt());
                holder.word.getBackground().setLevel(typeCode);
                holder.name.setText(text);
                holder.tips.setText(tips);

                // Rebuilt on each bind with this file, holder, type code and size, so a recycled
                // row opens the file it now shows.
                holder.rootView.setOnClickListener(new FileActionClickListener(this, file, holder, typeCode, size));
            }
        }
    }

    @Override public int getItemCount() {
        return searchBeans.size();
    }

    @Override public int getItemViewType(int position) {
        // Must agree with createHolder: "file" maps to 0, and "message" or any other type maps to
        // 1. A null type throws in this string switch.
        String type = searchBeans.get(position).type;
        switch (type){
            case "file":
                return 0;
            case "message":
            default:
                return 1;
        }
    }

}
