/*
 * Fills the channel list once local channels arrive through RxJava. call hands the emitted list to
 * updateChannels, which pairs it with the channel list captured at construction and the activity's
 * showAll flag to build a new ChannelAdapter.
 */
package im.pubu.androidim;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.model.contact.channel.ChannelAdapter;

import java.util.List;

import rx.functions.Action1;

class ChannelListLoadAction implements Action1<List<Channel>>
{
    final ChannelListCallback parent;
    final List<Channel> channels;

    ChannelListLoadAction(ChannelListCallback parent, List<Channel> channels)
    {
        this.parent = parent;
        this.channels = channels;
    }

    @Override
    public void call(List<Channel> localChannels)
    {
        updateChannels(localChannels);
    }

    public void updateChannels(List<Channel> localChannels)
    {
        // Skipped while the activity is finishing, so a late emission neither dismisses the dialog
        // nor sets an adapter on a closing screen.
        if (!parent.activity.isFinishing())
        {
            parent.progress.dismiss();
            parent.activity.channelList.setAdapter(new ChannelAdapter(
                    parent.activity,
                    parent.progress.getProgressDialog(),
                    parent.activity.showAll,
                    channels,
                    localChannels
            ));
        }
    }
}
