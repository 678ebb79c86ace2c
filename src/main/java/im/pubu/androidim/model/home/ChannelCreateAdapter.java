/*
 * Shows a list of contacts with a check mark on each row and reports which ones were picked. The
 * adapter reads a list it shares with its caller. bindHolder draws each ContactItem and hands its
 * click to a ChannelItemClickListener, which flips that item's selected flag, and getCheckedIds
 * later collects the ids of the selected items. Rows are grouped under a header for the first
 * letter of the user's name, and findPositionByLetter finds where a letter first appears. A letter
 * gets a single header only when the list is ordered by that letter.
 */
package im.pubu.androidim.model.home;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckedTextView;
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
import im.pubu.androidim.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelCreateAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied. The selected flags the click listeners change are the ones
     * getCheckedIds reads, and the caller's changes to the list show on the next bind.
     */
    private List<ContactItem> items;
    private Context context;

    public ChannelCreateAdapter(Context context, List<ContactItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ListViewHolder) holder, position);
    }

    public ListViewHolder createHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.im_personal_item_select, parent, false);
        return new ListViewHolder(itemView);
    }

    public void bindHolder(ListViewHolder holder, int position) {
        ContactItem contactItem = items.get(position);
        UserInfo user = contactItem.userInfo;

        // Throws if nameFirstLetter is empty, so every user needs at least one character there.
        char curChar = user.nameFirstLetter.charAt(0);
        // A header shows only when this row's letter differs from the previous row's. Example:
        // letters A, A, B give headers at positions 0 and 2 only.
        boolean isFirstInGroup = position == 0 || curChar != items.get(position - 1).userInfo.nameFirstLetter.charAt(0);
        if (isFirstInGroup) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(String.valueOf(curChar));
        } else {
            holder.header.setVisibility(View.GONE);
        }

        holder.name.setText(user.name);
        // The check state comes from the model, not the recycled view, so a reused row never keeps
        // the previous contact's mark.
        holder.name.setChecked(contactItem.selected);
        holder.asyncImageView.setImageUrl(UserUtils.avatarUrlOf(user, 32), R.drawable.im_default_avatar);
        UserUtils.setBadge(holder.wordText, user.nameAbbr, user.nameColor);

        // A new listener on each bind, tied to this holder and this contact, so a recycled row
        // toggles the contact it now shows.
        holder.root.setOnClickListener(new ChannelItemClickListener(this, holder, contactItem));
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields from the view just inflated in createHolder.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.im_personal_root) public View root;
        @Bind(R.id.im_personal_header) public TextView header;
        @Bind(R.id.im_personal_avatar) public AsyncImageView asyncImageView;
        @Bind(R.id.im_personal_word) public TextView wordText;
        @Bind(R.id.im_personal_name) public AppCompatCheckedTextView name;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Returns the first position whose first letter matches selectedWord, ignoring case, or -1 if
     * none matches. Example: for letters a, b, b and "B" the result is 1. selectedWord is compared
     * against one character, so a longer word never matches.
     */
    public int findPositionByLetter(String selectedWord) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (selectedWord.equalsIgnoreCase(String.valueOf(items.get(i).userInfo.nameFirstLetter.charAt(0)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects the user ids of the selected items in list order. The result is an empty list when
     * nothing is selected.
     */
    public ArrayList<String> getCheckedIds() {
        List<ContactItem> arrayList = items;
        ArrayList<String> checkedIds = new ArrayList<String>();
        int count = arrayList.size();
        for (int i = 0; i < count; i++) {
            ContactItem item = arrayList.get(i);
            if (item.selected) {
                checkedIds.add(item.userInfo.id);
            }
        }
        return checkedIds;
    }
}
