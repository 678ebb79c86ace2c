/*
 * RecyclerView adapter for a list of users: each row shows name, avatar and a letter badge, and a
 * letter header appears on the first row of each run sharing a first letter. findPositionByLetter
 * scans the same list to map an index letter to a row, and an optional ItemClickListener receives
 * the tapped user.
 */
package im.pubu.androidim.model;

import android.content.Context;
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

import java.util.List;

public class PersonalCommonRecyclerAdapter extends RecyclerView.Adapter<PersonalCommonRecyclerAdapter.ListViewHolder>{

    /**
     * Held by reference, not copied; headers assume it is grouped by first letter.
     */
    private List<UserInfo> userInfos;
    private Context context;
    public PersonalCommonRecyclerAdapter(Context context, List<UserInfo> userInfos) {
        this.context = context;
        this.userInfos = userInfos;
    }

    public ListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_personal_item_common,parent,false);
        return new ListViewHolder(view);
    }

    /**
     * Every user's nameFirstLetter must be non-empty, since charAt(0) is read here and for the
     * previous row.
     */
    public void bindListViewHolder(ListViewHolder holder, final int position) {
        final UserInfo userInfo = userInfos.get(position);
        char nameFirstLetter = userInfo.nameFirstLetter.charAt(0);
        // Header shows when the letter differs from the row above; for Amy, Alan, Bob the headers
        // are A, hidden, B. Both branches set visibility because holders are recycled.
        if (position == 0 || nameFirstLetter != userInfos.get(position - 1).nameFirstLetter.charAt(0)) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(String.valueOf(nameFirstLetter));
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.name.setText(userInfo.name);
        holder.asyncImageView.setImageUrl(UserUtils.avatarUrlOf(userInfo, 32), R.drawable.im_default_avatar);
        UserUtils.setBadge(holder.wordText, userInfo.nameAbbr, userInfo.nameColor);
        // Only wired if a listener was set before binding; a recycled row bound earlier keeps its
        // previous handler.
        if (itemClickListener != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(userInfo);
                }
            });
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        bindListViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        return userInfos.size();
    }

    /**
     * Linear scan returning the first row whose first letter equals letter ignoring case, or -1; b
     * finds the first B row, and a null letter throws.
     */
    public int findPositionByLetter(String letter) {
        int size = userInfos.size();
        for (int i = 0; i < size; i++) {
            String nameFirstLetter = String.valueOf(userInfos.get(i).nameFirstLetter.charAt(0));
            if (letter.equalsIgnoreCase(nameFirstLetter)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder{


        @Bind(R.id.im_personal_root)
        public View root;
        @Bind(R.id.im_personal_header)
        public TextView header;
        //Avatar
        @Bind(R.id.im_personal_avatar)
        public AsyncImageView asyncImageView;
        //字符
        @Bind(R.id.im_personal_word)
        public TextView wordText;
        @Bind(R.id.im_personal_name)
        public TextView name;
        @Bind(R.id.im_personal_tips)
        public TextView tips;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    ItemClickListener itemClickListener;
    public  void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface ItemClickListener {
        void onItemClick(UserInfo userInfo);
    }
}
