/*
 * Takes the locally stored channels returned by an async query and builds a new list adapter from
 * them together with the server channels held here.
 */
package im.pubu.androidim;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.contact.channel.ChannelRecyclerAdapter;

import java.util.List;

import rx.functions.Action1;

class ChannelListAction implements Action1 {
    final ChannelListCallback parent;
    final List channels;

    ChannelListAction(ChannelListCallback parent, List channels) {
        this.parent = parent;
        this.channels = channels;
    }

    @Override
    public void call(Object o) {
        updateAdapter((List<Channel>)o);
    }

    public void updateAdapter(List<Channel> localChannels) {
        // When the screen is closing it returns early, so no adapter is set and the list progress
        // dialog is not dismissed.
        if (parent.activity.isFinishing()) {
            return;
        }
        parent.progress.dismiss();
        parent.activity.channelList.setAdapter(new ChannelRecyclerAdapter(parent.activity, parent.progress, parent.activity.showAll, channels, localChannels));
    }
}
