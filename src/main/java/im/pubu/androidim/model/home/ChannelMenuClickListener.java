/*
 * Acts on the entry chosen from a channel's long-press menu. It compares the chosen text with
 * localized menu strings and sets the matching pinned or hidden flag on the adapter's shared
 * repository. It then runs the repository with the channel id and shows a progress indicator.
 */
package im.pubu.androidim.model.home;

import android.content.DialogInterface;
import android.text.TextUtils;

import im.pubu.androidim.R;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.utils.CommonUtils;

class ChannelMenuClickListener implements DialogInterface.OnClickListener {
    final ChannelLongClickListener owner;
    final PubuArrayAdapter         adapter;

    ChannelMenuClickListener(ChannelLongClickListener owner, PubuArrayAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position in the menu adapter, so the text read here is the same string
        // initDialog added.
        String menu = adapter.getItem(which);

        // pin, unpin or hide the channel depending on the chosen entry
        owner.adapter.repository.reset();
        // The callback gets the row's item view and the adapter's helper, and that helper also
        // shows the progress below.
        ResponseCallback callback = new ResponseCallback(owner.adapter.activity, this.owner.holder.itemView, this.owner.adapter.helper);
        owner.adapter.repository.setCallback(callback);
        if (owner.adapter.activity.getString(R.string.channelinfo_top).equals(menu)) {
            owner.adapter.repository.setPinned(1);
            CommonUtils.logEventWithAttr("PinChannel", "pined", "true");
        } else if (owner.adapter.activity.getString(R.string.channelinfo_untop).equals(menu)) {
            owner.adapter.repository.setPinned(0);
            CommonUtils.logEventWithAttr("PinChannel", "pined", "false");
        } else if(TextUtils.equals(owner.adapter.activity.getString(R.string.channel_hide), menu)) {
            owner.adapter.repository.setHidden(1);
        }

        // If the text matches no entry, the repository still runs, with only its reset state and
        // the new callback.
        owner.adapter.repository.execute(new Object[]{owner.channel.getId()});

        owner.adapter.helper.showProgress(owner.adapter.activity);
    }
}
