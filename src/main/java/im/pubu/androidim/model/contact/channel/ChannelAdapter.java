/*
 * Supplies a RecyclerView with channel rows, each showing a visibility icon and the channel title.
 * Each bind attaches a new ChannelClickListener that either asks the server to add the current
 * user to the channel or opens chat directly. When remoteEnabled is set, the constructor builds
 * one AddMembersRequest whose ChannelChatCallback opens chat after a successful join. The listener
 * and the callback read the adapter's package-private fields (activity, progressDialog,
 * remoteEnabled, channelRequester, joinedChannels), so these act as state shared by all rows.
 */
package im.pubu.androidim.model.contact.channel;

import android.app.Activity;
import android.app.ProgressDialog;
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
import im.pubu.androidim.model.ImApplication;
import im.pubu.androidim.utils.ChannelUtils;

import java.util.List;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {

    // Held by reference, and RecyclerView positions index straight into it, so its size must match
    // what getItemCount last reported.
    private List<Channel> channels;
    Activity activity;
    boolean remoteEnabled;
    ProgressDialog progressDialog;
    // Stays null when remoteEnabled is false; the click listener only calls it when remoteEnabled
    // is true.
    AddMembersRequest channelRequester;
    // May be null, and the click listener treats null as "no channel joined yet".
    List<Channel> joinedChannels;

    public ChannelAdapter(Activity activity, ProgressDialog progressDialog,
                          boolean remoteEnabled,
                          List<Channel> channels,
                          List<Channel> joinedChannels) {
        this.activity = activity;
        this.remoteEnabled = remoteEnabled;
        this.progressDialog = progressDialog;
        this.channels = channels;
        this.joinedChannels = joinedChannels;
        if (remoteEnabled) {
            channelRequester = new AddMembersRequest();
            channelRequester.setCallback(new ChannelChatCallback(this, this.activity, progressDialog));
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder, position);
    }

    // attachToRoot is false because RecyclerView attaches the row view itself.
    public Holder createHolder(ViewGroup itemView, int itemType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.channel_list_item, itemView, false);
        return new Holder(view);
    }

    public void bindHolder(Holder holder, int position) {
        Channel cell = channels.get(position);
        // Read again on every bind; when it is null, the listener skips the remote join and opens
        // chat directly.
        UserInfo user = ImApplication.getInstance().getCurrentUser();
        holder.avatar.setImageDrawable(ContextCompat.getDrawable(activity, ChannelUtils.visibilityIconRes(cell.getVisibility())));
        holder.nameText.setText(cell.getTitle());
        // A new listener is made on every bind, so a recycled row always captures the channel now
        // at its position rather than the one it showed before.
        holder.rootView.setOnClickListener(new ChannelClickListener(this, user, cell));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.channel_list_header)
        public TextView headView;
        @Bind(R.id.channel_list_root)
        public View rootView;
        @Bind(R.id.channel_list_avatar)
        public ImageView avatar;
        @Bind(R.id.channel_list_name)
        public TextView nameText;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
