/*
 * Shows channels as rows with a visibility icon and a title, and on each click decides whether to
 * open the channel's chat or to invite the logged-in user into it. In multi-select mode the
 * constructor prepares one AddMembersRequest whose callback, ChannelItemClickHandler, opens the
 * chat once the invite succeeds. Each bound row gets a fresh ChannelRowClickListener that holds
 * the channel and the login user. That listener reads the adapter's package-visible fields
 * activity, multiSelect, selector, inviter and selectedChannels, which are the state shared by the
 * three classes.
 */
package im.pubu.androidim.model.contact.channel;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.AddMembersRequest;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import java.util.List;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter<ChannelRecyclerAdapter.Holder> {
    private List<Channel> channels;
    FragmentActivity activity;
    boolean multiSelect;
    ProgressDialogFragment selector;
    /**
     * Created only in multi-select mode and null otherwise; ChannelRowClickListener uses it only
     * when multiSelect is true.
     */
    AddMembersRequest inviter;
    /**
     * Channels that are already chosen. It may be null, and a row whose channel is in this list
     * opens the chat instead of sending an invite.
     */
    List<Channel> selectedChannels;

    public ChannelRecyclerAdapter(FragmentActivity activity, ProgressDialogFragment selector,
                                  boolean multiSelect, List<Channel> channels, List<Channel> selectedChannels) {
        this.activity = activity;
        this.multiSelect = multiSelect;
        this.selector = selector;
        this.channels = channels;
        this.selectedChannels = selectedChannels;
        if (multiSelect) {
            inviter = new AddMembersRequest();
            // Looks up R.id.channel_list in the activity, so the activity's layout must already be
            // set when the adapter is built. The same selector dialog is shown on click and also
            // handed to the callback.
            inviter.setCallback(new ChannelItemClickHandler(this, this.activity, this.activity.findViewById(R.id.channel_list), selector));
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.channel_list_item, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(Holder holder, int position) {
        Channel channel = channels.get(position);
        // Read again for every bound row and captured by that row's listener.
        UserInfo loginUser = AccountUtils.getLoginUser(activity);

        // The icon is a local drawable chosen from the channel's visibility value.
        holder.avatar.setImageDrawable(ContextCompat.getDrawable(activity, ChannelUtils.visibilityIconRes(channel.getVisibility())));
        holder.nameText.setText(channel.getTitle());
        // A new listener on every bind replaces the previous one, so a recycled row never acts on
        // the channel it showed before.
        holder.rootView.setOnClickListener(new ChannelRowClickListener(this, channel, loginUser));
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.channel_list_root)
        public View rootView;
        @Bind(R.id.channel_list_header)
        public TextView headView;
        @Bind(R.id.channel_list_avatar)
        public ImageView avatar;
        @Bind(R.id.channel_list_name)
        public TextView nameText;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
