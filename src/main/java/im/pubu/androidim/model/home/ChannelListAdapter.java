/*
 * Binds the shared channel list to RecyclerView rows through a data-bound header layout. Each bind
 * finds the channel's latest message, first from the application's in-memory cache and otherwise
 * from the last stored message. For a person channel it also finds the other member's UserInfo.
 * Click and long-click handlers are attached on every bind and carry the channel and its position.
 */
package im.pubu.androidim.model.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.pubu.androidim.binding.ContentHeaderItemBinding;
import im.pubu.androidim.common.BaseApplication;
import im.pubu.androidim.common.prefs.UserPrefs;
import im.pubu.androidim.common.data.api.ChannelMetaRequest;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ImApplication;
import im.pubu.androidim.utils.CommonUtils;

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter {
    Activity activity;
    private List<Channel> channels;
    ChannelMetaRequest store;
    ItemClickListener listener;
    Vibrator vibrator;
    ProgressDialog progressDialog;

    /**
     * The activity must be non-null, because it supplies both the wait dialog and the vibrator
     * service.
     */
    public ChannelListAdapter(Activity activity, ItemClickListener listener, List<Channel> items) {
        this.activity = activity;
        this.listener = listener;
        this.channels = items;
        this.progressDialog = CommonUtils.createWaitDialog(activity);
        this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        this.store = new ChannelMetaRequest();

    }

    public ChannelHolder createChannelHolder(ViewGroup parent, int viewType) {

        ContentHeaderItemBinding binding = ContentHeaderItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new ChannelHolder(binding.contentLayout, binding);
    }

    public void bindChannelHolder(ChannelHolder holder, int position) {

        final Channel channel = channels.get(position);

        Message message = BaseApplication.getInstance().getMessage(channel.getId());

        // On a cache miss the last stored message is used. It is written back to the cache, and
        // the channel's update time is set from its creation time.
        if (message == null) {

            List<Message> messages = UserPrefs.instance.loadMessages(channel.getId());

            if (messages != null && messages.size() > 0) {
                message = messages.get(messages.size() - 1);
                BaseApplication.getInstance().putMessage(channel.getId(), message);
                channel.setUpdated(message.getCreated());
            }
        }

        holder.binding.setMessage(message);
        holder.binding.setChannel(channel);

        // For a person channel the other member is chosen by index: if the first user id is the
        // current user, the second is taken, otherwise the first. For example, ids [me, B] give
        // which 1 and show B. With no current user, index 0 is used.
        do {
            if ("person".equals(channel.getType())) {

                List<UserInfo> personalList = ImApplication.getInstance().getUserList();

                if (personalList != null) {

                    UserInfo me = ImApplication.getInstance().getCurrentUser();

                    int which = 0;

                    if (me != null) {
                        if (channel.getUsersIds().get(0).equals(me.id)) {
                            which = 1;
                        }
                    }

                    // The first cached user whose id matches is bound; if none matches,
                    // setUserInfo is not called on this bind.
                    for (UserInfo info : personalList) {
                        if (info.id.equals(channel.getUsersIds().get(which))) {
                            holder.binding.setUserInfo(info);
                            break;
                        }
                    }
                }


            }
        } while (false);


        // The position is captured at bind time, so the click reports the row index as of this
        // bind.
        holder.binding.contentLayout.setOnClickListener(new ChannelClickHandler(this, channel, position));

        holder.binding.contentLayout.setOnLongClickListener(new ChannelLongClickListener(this, channel));
    }


    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ChannelHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannelHolder((ChannelHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelHolder(parent, viewType);
    }


    public class ChannelHolder extends RecyclerView.ViewHolder {
        public final ContentHeaderItemBinding binding;

        public ChannelHolder(View view, ContentHeaderItemBinding binding) {
            super(view);
            this.binding = binding;
        }
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
