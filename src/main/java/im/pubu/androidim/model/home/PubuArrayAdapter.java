/*
 * Fills a two-entry menu for one channel: a pin or an unpin entry chosen from the channel's state,
 * then a hide entry.
 */
package im.pubu.androidim.model.home;

import android.content.Context;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Channel;

public class PubuArrayAdapter extends ArrayAdapter<String> {

    public PubuArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void initDialog(Context context, Channel contact) {
        // A channel counts as pinned when it is a favourite or its metadata is marked pinned.
        // Missing metadata counts as not pinned, and only an unpinned channel is offered the pin
        // entry.
        if (!contact.getUFav() && (contact.getUMeta() == null || !contact.getUMeta().getPinned())) {
            add(context.getString(R.string.channelinfo_top));
        } else {
            add(context.getString(R.string.channelinfo_untop));
        }
        add(context.getString(R.string.channel_hide));
    }
}
