/*
 * Adapts a list of users to a RecyclerView and can show an extra header row at position 0 that
 * holds the channels and guest entries. When the header is shown, every user row sits one position
 * after its index in users, and bindItem, getItemCount and findPositionByLetter all apply that
 * offset. A user row shows a letter heading only when its first letter differs from that of the
 * previous user. Tapping a row hands the user to UserInfoClickListener. A long press opens the
 * delete dialog, but only when deletion is allowed or the current user is an admin.
 */
package im.pubu.androidim.model.contact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Vibrator;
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
import im.pubu.androidim.model.ImApplication;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.UserUtils;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter {
    /**
     * When true, position 0 is the header row.
     */
    private boolean showHeader;
    private boolean allowDelete;
    /**
     * Held by reference, so changes made elsewhere show up only after a notify call. Letter
     * headings and findPositionByLetter assume that users sharing a first letter are adjacent, as
     * sorting with ContactComparator gives.
     */
    List<UserInfo> users;
    /**
     * These fields are package-visible so the listener classes in this package can read them.
     */
    Activity activity;
    ProgressDialog progressDialog;
    Vibrator vibrator;
    String channelId;
    List<String> userIds;
    boolean startForResult;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewHolder) holder, position);
    }

    public ContactListAdapter(Activity a, boolean showHeader, boolean startForResult, boolean allowDelete, List<UserInfo> users) {
        this.activity = a;
        this.showHeader = showHeader;
        this.allowDelete = allowDelete;
        this.startForResult = startForResult;
        this.users = users;
        // init progress dialog
        this.progressDialog = CommonUtils.createWaitDialog(a);
        // The vibrator is fetched once here and used by ChannelLongClickListener.
        this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * View type 0 inflates the header, and its click listeners are attached once because the
     * header does not depend on position. View type 1 inflates a user row. Any other type yields a
     * null holder, although getItemViewType only returns 0 or 1.
     */
    public ListViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ListViewHolder holder = null;
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.contact_item_listheader, parent, false);
                // add click listener
                View channel = v.findViewById(R.id.contact_channel);
                channel.setOnClickListener(new ChannelsClickListener(this));
                View guest = v.findViewById(R.id.contact_guest);
                guest.setOnClickListener(new GuestClickListener(this));
                break;
            case 1:
                v = inflater.inflate(R.layout.im_personal_item_common, parent, false);
                break;
            default:
                break;
        }

        if (null != v) {
            holder = new ListViewHolder(v);
        }

        return holder;
    }

    /**
     * With the header shown, position 0 binds nothing and position p binds users[p-1]. For
     * example, position 3 shows users[2].
     */
    public void bindItem(ListViewHolder holder, int position) {
        if (showHeader) {
            if (position > 0) {
                bindContact(holder, position - 1);
            }
        } else {
            bindContact(holder, position);
        }
    }

    private void bindContact(ListViewHolder holder, int position) {
        final UserInfo user = users.get(position);

        final char c = user.nameFirstLetter.charAt(0);
        // Example: for users whose letters are A, A, B, the heading "A" shows at index 0, is
        // hidden at index 1, and "B" shows at index 2.
        if (0 != position && c == users.get(position - 1).nameFirstLetter.charAt(0)) {
            holder.header.setVisibility(View.GONE);
        } else {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(String.valueOf(c));
        }

        holder.name.setText(user.name);
        String avatarUrl = UserUtils.avatarUrlOf(user, 32);
        holder.asyncImageView.setImageUrl(avatarUrl, R.mipmap.default_useravatar);
        UserUtils.setBadge(holder.wordText, user.nameAbbr, user.nameColor);

        // A new listener is set on every bind, replacing the one left from the row's previous
        // user.
        holder.root.setOnClickListener(new UserInfoClickListener(this, user));

        UserInfo currentUser = ImApplication.getInstance().getCurrentUser();
        if (allowDelete || "admin".equals(currentUser.type)) {
            holder.root.setOnLongClickListener(new ChannelLongClickListener(this, user, position));
        } else {
            // Clearing the listener stops a recycled row from keeping a long press set for an
            // earlier user.
            holder.root.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // return 0 for the header row.
        return showHeader && position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int size = users.size();
        // For example, 5 users with the header shown gives 6 rows.
        return showHeader ? (size + 1) : size;
    }

    /**
     * Scans users in order and returns the adapter position of the first user whose first letter
     * matches, ignoring case, or -1 if none matches. Example: with the header shown and users B,
     * C, the letter "c" matches at i=1 and returns 2.
     */
    public int findPositionByLetter(String letter) {
        int size = users.size();
        for (int i = 0; i < size; i++) {
            if (letter.equalsIgnoreCase(String.valueOf(users.get(i).nameFirstLetter.charAt(0)))) {
                return showHeader ? (i + 1) : i;
            }
        }
        return -1;
    }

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

        /**
         * Binding happens here through the generated ViewBinder, so every holder has its fields
         * set before onBindViewHolder runs.
         */
        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
