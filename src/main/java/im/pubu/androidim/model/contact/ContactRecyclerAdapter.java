/*
 * Backs the contact list RecyclerView. In header mode an extra row with channel and guest entries
 * sits at adapter position 0, shifting every user row down by one. Each user row shows a letter
 * section header when its first letter differs from the previous user's, plus an avatar, a badge
 * and the name. Tapping a row opens the user's profile, and long-pressing it opens the
 * delete-member dialog when a channel id is set. The listener and callback classes read the users
 * list, activity, progress helper, vibrator, filterKeyword and selectedIds directly.
 */
package im.pubu.androidim.model.contact;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.List;

public class ContactRecyclerAdapter extends RecyclerView.Adapter {
    FragmentActivity activity;
    /**
     * When true, tapping a user starts the profile screen for a result instead of plainly.
     */
    boolean openForResult;
    List<UserInfo> users;
    /**
     * One progress dialog helper for the adapter; delete requests show it and pass it to their
     * callback.
     */
    ProgressDialogFragment helper;
    /**
     * Ids that a successful member removal takes out; set from outside via setSelectedIds.
     */
    List<String> selectedIds;
    /**
     * Holds the channel id: a non-null value enables long-press deletion and is the channel that
     * removeMember targets.
     */
    String filterKeyword;
    Vibrator vibrator;

    /**
     * Decides whether position 0 is the header row; bindViewHolder, getItemCount and
     * findPositionByLetter all offset by one when it is set.
     */
    private boolean headerEnabled;
    private boolean canDelete;

    public static class ListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.im_personal_root)
        public View root;
        @Bind(R.id.im_personal_header)
        public TextView header;
        @Bind(R.id.im_personal_avatar)
        public AsyncImageView asyncImageView;
        @Bind(R.id.im_personal_word)
        public TextView wordText;
        @Bind(R.id.im_personal_name)
        public TextView name;
        @Bind(R.id.im_personal_tips)
        public TextView tips;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ContactRecyclerAdapter(FragmentActivity activity, boolean headerEnabled, boolean forResult, boolean canDelete, List<UserInfo> users) {
        this.activity = activity;
        this.headerEnabled = headerEnabled;
        this.canDelete = canDelete;
        this.openForResult = forResult;
        this.users = users;
        this.helper = new ProgressDialogFragment();
        this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
    }

    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * View type 0 inflates the header with its channel and guest tap targets, and type 1 inflates
     * a user row; any other type returns null.
     */
    public ListViewHolder createListViewHolder(final ViewGroup parent, int type) {
        ListViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View itemView = null;
        switch (type) {
            case 0:
                itemView = inflater.inflate(R.layout.contact_item_listheader, parent, false);
                itemView.findViewById(R.id.contact_channel).setOnClickListener(new ChannelListClickListener(this));
                itemView.findViewById(R.id.contact_guest).setOnClickListener(new GuestClickListener(this));
                break;
            case 1:
                itemView = inflater.inflate(R.layout.im_personal_item_common, parent, false);
                break;
        }
        if (itemView != null) {
            vh = new ListViewHolder(itemView);
        }
        return vh;
    }

    /**
     * In header mode position 0 is the header and needs no data, and later positions map to
     * position - 1, so adapter position 3 fills users[2].
     */
    public void bindViewHolder(ListViewHolder holder, int position) {
        if (this.headerEnabled) {
            if (position > 0) {
                fillViewHolder(holder, position - 1);
            }
        } else {
            fillViewHolder(holder, position);
        }
    }

    /**
     * The letter header is shown only where a new letter starts, which assumes users are sorted by
     * first letter. For first letters A, A, B, index 0 shows "A", index 1 hides its header and
     * index 2 shows "B". nameFirstLetter must be non-empty or charAt throws.
     */
    private void fillViewHolder(ListViewHolder holder, int position) {
        UserInfo userInfo = this.users.get(position);
        char firstLetter = userInfo.nameFirstLetter.charAt(0);

        if (position == 0 || firstLetter != this.users.get(position - 1).nameFirstLetter.charAt(0)) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(String.valueOf(firstLetter));
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.name.setText(userInfo.name);

        // Requests the avatar at size 32, with the default avatar drawable as the fallback.
        holder.asyncImageView.setImageUrl(UserUtils.avatarUrlOf(userInfo, 32), R.drawable.im_default_avatar);
        UserUtils.setBadge(holder.wordText, userInfo.nameAbbr, userInfo.nameColor);

        // A new listener on every bind makes a recycled holder open the user it now shows.
        holder.root.setOnClickListener(new UserInfoClickListener(this, userInfo));

        // 仅在列表属于某个频道（setFilterKeyword 设置了频道 id），且允许删除或当前用户为管理员时才能长按删除成员
        UserInfo accountUser = AccountUtils.getLoginUser(this.activity);
        if (this.filterKeyword != null && (this.canDelete || "admin".equals(accountUser.type))) {
            holder.root.setOnLongClickListener(new DeleteLongClickListener(this, userInfo, holder));
        } else {
            // Clearing the long-click keeps a recycled holder from keeping a delete listener set
            // for an earlier row.
            holder.root.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 in header mode is type 0; every other position is a user row of type 1.
        if (this.headerEnabled && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindViewHolder((ListViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // One extra item for the header row when it is enabled.
        if (this.headerEnabled) {
            return this.users.size() + 1;
        } else {
            return this.users.size();
        }
    }

    /**
     * Returns the adapter position of the first user whose first letter matches, ignoring case, or
     * -1. With header mode on and users B, C, "c" returns 2.
     */
    public int findPositionByLetter(String letter) {
        int size = this.users.size();
        for (int i = 0; i < size; i++) {
            if (letter.equalsIgnoreCase(String.valueOf(this.users.get(i).nameFirstLetter.charAt(0)))) {
                if (this.headerEnabled) {
                    return i + 1;
                } else {
                    return i;
                }
            }
        }
        return -1;
    }
}
