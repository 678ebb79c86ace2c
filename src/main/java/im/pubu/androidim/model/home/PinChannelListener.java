package im.pubu.androidim.model.home;

import android.content.DialogInterface;

import im.pubu.androidim.R;
import im.pubu.androidim.model.ProgressCallback;
import im.pubu.androidim.utils.CommonUtils;

/**
 * Dialog click handler that pins, unpins or hides the channel picked in options, matching the
 * chosen row by its localized label rather than by index.
 */
class PinChannelListener implements DialogInterface.OnClickListener {
    final ChannelLongClickListener options;
    final PubuArrayAdapter adapter;

    PinChannelListener(ChannelLongClickListener options, PubuArrayAdapter adapter) {
        this.options = options;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = adapter.getItem(which);
        // The callback must be set before execute so the progress dialog shown below is tied to
        // this request.
        options.owner.store.reset();
        options.owner.store.setCallback(new ProgressCallback(options.owner.activity, options.owner.progressDialog));
        if (options.owner.activity.getString(R.string.channelinfo_top).equals(name)) {
            options.owner.store.setPinned(1);
            CommonUtils.logEventWithAttr("PinChannel","pined","true");
        } else if (options.owner.activity.getString(R.string.channelinfo_untop).equals(name)) {
            options.owner.store.setPinned(0);
            CommonUtils.logEventWithAttr("PinChannel","pined","false");
        } else if (options.owner.activity.getString(R.string.channel_hide).equals(name)) {
            options.owner.store.setHidden(1);
        } else {
            return;
        }
        // Runs only when the label matched a menu entry.
        options.owner.store.execute(options.channel.getId());
        options.owner.progressDialog.show();
    }
}
