/*
 * Shows one search's results in a RecyclerView as up to five consecutive sections, in this order:
 * contacts, channels, messages, files and attachments. getItemCount fixes each section's row
 * count, capped at three when collapsed. getItemViewType and bindViewHolder then turn a flat
 * position into a section and an index within it by subtracting the counts of the earlier
 * sections. Each row opens an activity when tapped. The first row of a section shows its header,
 * and in collapsed mode the last row of a section with more than three results shows a "more" link
 * that opens the full list for that section.
 */
package im.pubu.androidim.model.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.SearchMessageActivity;
import im.pubu.androidim.SearchResultActivity;
import im.pubu.androidim.UserInfoActivity;
import im.pubu.androidim.WebViewActivity;
import im.pubu.androidim.common.data.api.AddMembersRequest;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.FileInfo;
import im.pubu.androidim.common.data.model.Integration;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.model.SpanHighlighter;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.utils.ChatTimeFormatter;
import im.pubu.androidim.utils.FileAttachmentHelper;
import im.pubu.androidim.utils.MessageTextUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.LoadingDialog;
import im.pubu.androidim.view.home.AttachmentMenuDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class SearchRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Parsed with Color.parseColor each time a message or attachment text is highlighted.
     */
    private static final String highlightColor = "#15CF68";

    private FragmentActivity activity;
    /**
     * When true, each section shows at most three rows and may offer a "more" link to the full
     * result list.
     */
    private boolean collapsed;
    private List<UserInfo> users;
    private List<Channel> channels;
    private List<SearchBean> messages;
    private List<SearchBean> files;
    private List<SearchBean> attachments;
    /**
     * This and the other section counts are written by getItemCount and read by getItemViewType
     * and the bind methods, so binding depends on getItemCount having run first.
     */
    private int contactCount;
    /**
     * A single request object is shared by every channel row; each tap replaces its callback
     * before executing it.
     */
    private AddMembersRequest channelService;
    /**
     * Membership in this list decides whether tapping a channel opens it directly or joins it
     * first. It also supplies channel titles and types for message and file rows.
     */
    private List<Channel> joinedChannels;
    private int channelCount;
    private int messageCount;
    private int fileCount;
    private int attachmentCount;
    /**
     * The "more" listeners read this field when they are clicked, not when they are bound.
     */
    private String searchField;
    private LoadingDialog loadingDialog;

    private Vibrator vibrator;


    public SearchRecyclerAdapter(FragmentActivity activity, String searchField, boolean collapsed,
                                 List<UserInfo> users, List<Channel> channels,
                                 List<SearchBean> messages, List<SearchBean> files, List<SearchBean> chatFiles,
                                 List<Channel> joinedChannels,
                                 LoadingDialog loadingDialog) {
        this.activity = activity;
        this.searchField = searchField;
        this.collapsed = collapsed;

        this.users = users;
        this.channels = channels;
        this.messages = messages;
        this.files = files;
        this.attachments = chatFiles;
        this.joinedChannels = joinedChannels;

        this.channelService = new AddMembersRequest();

        this.loadingDialog = loadingDialog;

        // Used only for the short vibration on an attachment long-press.
        this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResultViewHolder(parent, viewType);
    }

    /**
     * Types 1 and 2 (contacts and channels) share the contact layout. Types 3, 4 and 5 each
     * inflate their own layout.
     */
    public ResultViewHolder createResultViewHolder(ViewGroup parent, int viewType) {
        ResultViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 1:
            case 2:
                view = LayoutInflater.from(activity).inflate(R.layout.search_result_list_contact_item, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(activity).inflate(R.layout.search_result_list_message_item, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(activity).inflate(R.layout.search_result_list_file_item, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(activity).inflate(R.layout.search_result_list_attachment_item, parent, false);
                break;
        }
        return view == null ? holder : new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ResultViewHolder) holder, position);
    }

    /**
     * Example with counts 3, 2, 3, 0, 1: position 6 fails the first two tests (6<3, 6<5), passes
     * 6<8, and goes to bindMessage with index 6-3-2=1. Positions at or past the file boundary fall
     * to attachments.
     */
    public void bindViewHolder(final ResultViewHolder holder, int position) {
        if (position < contactCount) {
            bindContact(holder, position);
        } else if (position < contactCount + channelCount) {
            bindChannel(holder, position - contactCount);
        } else if (position < contactCount + channelCount + messageCount) {
            bindMessage(holder, position - contactCount - channelCount);
        } else if (position < contactCount + channelCount + messageCount + fileCount) {
            bindFile(holder, position - contactCount - channelCount - messageCount);
        } else {
            bindAttachment(holder, position - contactCount - channelCount - messageCount - fileCount);
        }
    }

    private void bindContact(final ResultViewHolder holder, int position) {
        final UserInfo user = users.get(position);
        // The avatar URL is built from the user's picture URL, name abbreviation and a size of 32.
        // The default avatar drawable is the fallback.
        holder.avatar.setImageUrl(UserUtils.avatarUrlFor(user.getAvatarUrl(), user.getNameAbbr(), 32), R.drawable.im_default_avatar);
        holder.name.setText(user.getName());
        UserUtils.setBadge(holder.word, user.getNameAbbr(), user.getNameColor());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserInfoActivity.class);
                intent.putExtra("userinfo", user);
                activity.startActivity(intent);
            }
        });
        // Holders are recycled between positions, so the header visibility must be set both ways
        // on every bind.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(activity.getString(R.string.search_result_contact));
        } else {
            holder.header.setVisibility(View.GONE);
        }
        // In collapsed mode contactCount is min(size, 3), so this matches only the third row and
        // only when more users exist. For example, with 5 users rows 0 to 2 are shown and row 2
        // carries the link.
        if (collapsed && position == contactCount - 1 && users.size() > 3) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("search_field", searchField);
                    intent.putExtra("search_type", "user");
                    activity.startActivity(intent);
                }
            });
        } else {
            // Clearing the listener keeps a recycled holder from keeping the link of the row it
            // showed before.
            holder.more.setVisibility(View.GONE);
            holder.more.setOnClickListener(null);
        }
    }

    private void bindChannel(final ResultViewHolder holder, int position) {
        final Channel channel = channels.get(position);
        // The background follows the channel's visibility and the image follows its icon, instead
        // of a loaded picture.
        holder.avatar.setBackgroundResource(ChannelUtils.getChannelBackground(channel.getVisibility()));
        holder.avatar.setImageResource(ChannelIcon.getIconResource(channel.getIcon()));
        holder.name.setText(channel.getTitle());
        // Channel rows use the contact layout, so the letter badge that contact rows fill is
        // hidden here.
        holder.word.setVisibility(View.GONE);

        // contains relies on Channel equality. A null list treats every channel as not joined.
        if (joinedChannels != null && joinedChannels.contains(channel)) {
            holder.tips.setVisibility(View.GONE);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    ChannelUtils.putChannelExtras(intent, channel, null);
                    activity.startActivity(intent);
                }
            });
        } else {
            // The tips view is shown for channels the user has not joined. It is also handed to
            // the join callback below.
            holder.tips.setVisibility(View.VISIBLE);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog appears before the request starts. The loadingDialog
                    // instance is also passed to the response callback.
                    loadingDialog.showProgress(activity);
                    UserInfo userinfo = AccountUtils.getLoginUser(activity);
                    // 参与者只有当前用户
                    List<String> ids = new ArrayList<>(1);
                    ids.add(userinfo.getId());
                    // The callback is set on the shared request right before execute, so the
                    // response goes to the row that was tapped last.
                    channelService.setCallback(new ResponseCallback<Channel>(activity, holder.tips, loadingDialog) {
                        @Override
                        public void onSuccess(Channel joined) {
                            super.onSuccess(joined);
                            Intent intent = new Intent(activity, ChatActivity.class);
                            // The channel returned by the join request is opened, not the
                            // search-result copy.
                            ChannelUtils.putChannelExtras(intent, joined, null);
                            activity.startActivity(intent);
                        }
                    });
                    // The request carries the current user's id and the target channel id.
                    channelService.execute(ids, channel.getId());

                }
            });
        }
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(activity.getString(R.string.search_result_channel));
        } else {
            holder.header.setVisibility(View.GONE);
        }

        if (collapsed && position == channelCount - 1 && channels.size() > 3) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("search_field", searchField);
                    intent.putExtra("search_type", "channel");
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.more.setVisibility(View.GONE);
            holder.more.setOnClickListener(null);
        }
    }

    private void bindMessage(final ResultViewHolder holder, int position) {
        SearchBean bean = messages.get(position);
        final Message message = bean.getMessage();
        Spannable sp = null;
        // The first server-highlighted fragment is preferred. The message's raw text is used only
        // when there is no highlight or the fragment list is empty.
        if (bean.getHighlight() != null && bean.getHighlight().getText().size() > 0) {
            sp = MessageTextUtils.highlight(bean.getHighlight().getText().get(0), Color.parseColor(highlightColor));
        } else {
            sp = MessageTextUtils.highlight(bean.getMessage().getText(), Color.parseColor(highlightColor));
        }
        SpanHighlighter.highlight(SpannableString.valueOf(sp), 15);

        holder.tips.setText(sp);
        // getCreated is treated as epoch milliseconds by the Date constructor.
        holder.time.setText(ChatTimeFormatter.formatChatDate(activity, new Date(message.getCreated())));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Channel channel = null;
                // The last joined channel with a matching id wins. If none matches, the tap does
                // nothing.
                for (Channel item : joinedChannels) {
                    if (TextUtils.equals(item.getId(), message.getChannelId())) {
                        channel = item;
                    }
                }
                if (channel != null) {
                    Intent intent = new Intent(activity, SearchMessageActivity.class);
                    intent.putExtra("messageId", message.getId());
                    intent.putExtra("channelid", message.getChannelId());
                    // The target screen is told the conversation is one-to-one when the channel
                    // type is "person".
                    intent.putExtra("isPerson", "person".equals(channel.getType()));
                    intent.putExtra("channelname", channel.getTitle());
                    activity.startActivity(intent);
                }
            }
        });

        // The tag lets the async callbacks skip holders that were recycled meanwhile
        holder.root.setTag(message.getId());
        // Messages with a creator id show that user. Otherwise the sender is looked up as an
        // integration by its robot id.
        if (!TextUtils.isEmpty(message.getCreatorId())) {
            UserUtils.loadUser(activity, message.getCreatorId(), new Action1() {
                @Override
                public void call(Object user) {
                    bindUser((UserInfo) user);
                }

                public void bindUser(UserInfo user) {
                    // The name and avatar are applied only if the holder still shows this message.
                    // A recycled holder now carries another id in its tag.
                    if (TextUtils.equals((CharSequence) holder.root.getTag(), message.getId())) {
                        holder.name.setText(user.getName());
                        holder.avatar.setImageUrl(UserUtils.avatarUrlFor(user.getAvatarUrl(), user.getNameAbbr(), 32), R.drawable.im_default_avatar);
                        UserUtils.setBadge(holder.word, user.getNameAbbr(), user.getNameColor());
                    }
                }
            });
        } else {
            UserUtils.loadIntegration(activity, message.getRobotId(), new Action1() {
                @Override
                public void call(Object integration) {
                    bindIntegration((Integration) integration);
                }

                public void bindIntegration(Integration integration) {
                    if (TextUtils.equals((CharSequence) holder.root.getTag(), message.getId())) {
                        holder.name.setText(integration.getName());
                        // The integration avatar URL is trimmed, and no name abbreviation is
                        // passed, so there is no letter fallback.
                        holder.avatar.setImageUrl(UserUtils.avatarUrlFor(integration.getAvatarUrl().trim(), null, 32), R.drawable.im_default_avatar);
                    }
                }
            });
        }

        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(activity.getString(R.string.im_message));
        } else {
            holder.header.setVisibility(View.GONE);
        }
        // Same rule as the contact section: with more than three messages and collapsed mode, only
        // row 2 gets the link.
        if (collapsed && position == messageCount - 1 && messages.size() > 3) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("search_field", searchField);
                    intent.putExtra("search_type", "message");
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.more.setVisibility(View.GONE);
            holder.more.setOnClickListener(null);
        }
    }

    private void bindFile(final ResultViewHolder holder, int position) {
        final FileInfo file = files.get(position).getFile();
        // The type code chooses the row icon and is passed to the file-detail screen along with
        // the formatted size.
        final int fileType = FileAttachmentHelper.getFileTypeCode(file.getExt());
        final String size = CommonUtils.formatFileSize(file.getSize());
        holder.name.setText(file.getName());
        holder.time.setText(ChatTimeFormatter.formatChatDate(activity, new Date(file.getCreated())));

        // The title is looked up among joined channels. For files in channels the user is not in,
        // the hint shows only the size.
        String name = ChannelUtils.findChannelTitle(file.getChannelId(), joinedChannels);
        String hint = null;
        if (TextUtils.isEmpty(name)) {
            hint = CommonUtils.formatFileSize(file.getSize());
        } else {
            // The string resource combines the formatted size and the channel title.
            hint = activity.getString(R.string.im_name_tips, CommonUtils.formatFileSize(file.getSize()), name);
        }
        holder.tips.setText(hint);
        holder.avatar.setImageResource(FileAttachmentHelper.getIcon(fileType));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileAttachmentHelper.openFileDetail(activity, fileType, file, size);
            }
        });
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(activity.getString(R.string.home_tab_file));
        } else {
            holder.header.setVisibility(View.GONE);
        }
        // The full list opened here is requested with search type "file".
        if (collapsed && position == fileCount - 1 && files.size() > 3) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("search_field", searchField);
                    intent.putExtra("search_type", "file");
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.more.setVisibility(View.GONE);
            holder.more.setOnClickListener(null);
        }
    }

    private void bindAttachment(final ResultViewHolder holder, int position) {
        SearchBean item = attachments.get(position);
        final SearchBean.SearchAttachment attachment = item.getAttachment();

        String title = attachment.getTitle();
        String text = attachment.getDescription();
        // Highlighted title and description replace the plain ones only when the matching list is
        // non-empty. An empty title clears holder.name.
        if (item.getHighlight() != null) {
            List<String> titles = item.getHighlight().getTitle();
            List<String> descriptions = item.getHighlight().getDescription();
            if (titles != null && titles.size() > 0) {
                title = titles.get(0);
            }
            if (descriptions != null && descriptions.size() > 0) {
                text = descriptions.get(0);
            }
        }
        // The title goes through the same highlight steps as message text.
        if (!TextUtils.isEmpty(title)) {
            Spannable sp = MessageTextUtils.highlight(title, Color.parseColor(highlightColor));
            SpannableString ss = SpannableString.valueOf(sp);
            SpanHighlighter.highlight(ss, 15);
            holder.name.setText(ss);
        } else {
            holder.name.setText(null);
        }
        if (!TextUtils.isEmpty(text)) {
            Spannable sp = MessageTextUtils.highlight(text, Color.parseColor(highlightColor));
            SpannableString ss = SpannableString.valueOf(sp);
            SpanHighlighter.highlight(ss, 15);
            holder.tips.setText(ss);
        } else {
            // A fixed resource string stands in when there is no description to show.
            holder.tips.setText(R.string.search_result_nodes);
        }
        holder.time.setText(ChatTimeFormatter.formatChatDate(activity, new Date(attachment.getCreated())));

        // The tag has the same role as in bindMessage. It is compared against the attachment id in
        // the async callbacks below.
        holder.root.setTag(attachment.getId());
        // Resetting to the default first keeps a recycled row from showing the previous row's
        // avatar while the lookup runs.
        holder.avatar.setImageResource(R.drawable.im_default_avatar);
        // Unlike message rows, the creator's name is not written into holder.name, because that
        // view holds the attachment title. Only the avatar and badge change.
        if (!TextUtils.isEmpty(attachment.getCreatorId())) {
            UserUtils.loadUser(activity, attachment.getCreatorId(), new Action1() {
                @Override
                public void call(Object user) {
                    bindUser((UserInfo) user);
                }

                public void bindUser(UserInfo user) {
                    if (TextUtils.equals((CharSequence) holder.root.getTag(), attachment.getId())) {
                        holder.avatar.setImageUrl(UserUtils.avatarUrlFor(user.getAvatarUrl(), user.getNameAbbr(), 32), R.drawable.im_default_avatar);
                        UserUtils.setBadge(holder.word, user.getNameAbbr(), user.getNameColor());
                    }
                }
            });
        } else {
            UserUtils.loadIntegration(activity, attachment.getRobotId(), new Action1() {
                @Override
                public void call(Object integration) {
                    bindIntegration((Integration) integration);
                }

                public void bindIntegration(Integration integration) {
                    if (TextUtils.equals((CharSequence) holder.root.getTag(), attachment.getId())) {
                        holder.avatar.setImageUrl(UserUtils.avatarUrlFor(integration.getAvatarUrl().trim(), null, 32), R.drawable.im_default_avatar);
                    }
                }
            });
        }

        // Returning true consumes the long-press, so a tap is not also delivered after the menu
        // opens. The vibration lasts 50 ms.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(50);
                AttachmentMenuDialog dialog = new AttachmentMenuDialog(activity, attachment);
                dialog.show();
                return true;
            }
        });

        // Attachments without a URL get no tap action. Clearing the listener also drops one left
        // by a recycled holder.
        if (TextUtils.isEmpty(attachment.getUrl())) {
            holder.root.setOnClickListener(null);
        } else {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("webview_url", attachment.getUrl());
                    activity.startActivity(intent);
                }
            });
        }

        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(activity.getString(R.string.search_result_attachment));
        } else {
            holder.header.setVisibility(View.GONE);
        }
        // Uses attachmentCount, which getItemCount caps at three in collapsed mode.
        if (collapsed && position == attachmentCount - 1 && attachments.size() > 3) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("search_field", searchField);
                    intent.putExtra("search_type", "attachment");
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.more.setVisibility(View.GONE);
            holder.more.setOnClickListener(null);
        }
    }

    // Also caches the section sizes used by getItemViewType and the bind methods
    @Override
    public int getItemCount() {
        // Example: in collapsed mode with 5 users, contactCount is 3. In expanded mode it is 5.
        // The sum returned below is the total number of rows.
        contactCount = collapsed ? Math.min(users.size(), 3) : users.size();
        channelCount = collapsed ? Math.min(channels.size(), 3) : channels.size();
        messageCount = collapsed ? Math.min(messages.size(), 3) : messages.size();
        fileCount = collapsed ? Math.min(files.size(), 3) : files.size();
        attachmentCount = collapsed ? Math.min(attachments.size(), 3) : attachments.size();
        return contactCount + channelCount + messageCount + fileCount + attachmentCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same boundaries as bindViewHolder. For example, with counts 3, 2, 3, 0, 1,
        // position 8 fails every test, because the file section is empty, and gets type 5.
        return position < contactCount ? 1 :
                position < contactCount + channelCount ? 2 :
                        position < contactCount + channelCount + messageCount ? 3 :
                                position < contactCount + channelCount + messageCount + fileCount ? 4 :
                                        5;
    }

    /**
     * One holder type serves all four row layouts. word and time are marked nullable because some
     * layouts may lack them, and the binding then leaves those fields null.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @Bind(R.id.im_search_result_word)
        TextView word;

        @Nullable
        @Bind(R.id.im_search_result_time)
        TextView time;

        @Bind(R.id.im_search_result_name)
        TextView name;

        @Bind(R.id.im_search_result_tips)
        TextView tips;

        @Bind(R.id.im_search_result_avatar)
        AsyncImageView avatar;

        @Bind(R.id.im_search_result_more)
        View more;

        @Bind(R.id.im_search_result_header)
        TextView header;

        @Bind(R.id.im_search_result_root)
        View root;

        public ResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Existing "more" listeners read the field when they are clicked, so a new value also reaches
     * rows that are already bound.
     */
    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }
}
