/*
 * Builds the long-press menu entries for one chat message from its view type, its offline flag and
 * its age. MessageMenuClickListener later matches the chosen entry by its text, so the strings
 * added here must be the same resources it compares against.
 */
package im.pubu.androidim.model.home.chat;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.utils.UserUtils;

public class ChatDialogArrayAdapter extends ArrayAdapter<String> {
    public ChatDialogArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * duration is the message age in seconds; UserUtils.canDeleteMessage uses it to decide whether
     * the recall entry appears.
     */
    public void initDialog(Message msg, int type, long duration) {
        // A message whose meta marks it offline gets no entries, so bindMessage turns off long
        // press for it.
        if (msg.getMeta() != null && msg.getMeta().getOffline()) {
            return;
        }

        // getContext must be an Activity here; the cast fails for any other context.
        Activity context = (Activity) getContext();

        // Received types 0, 3, 5, 7 and 9 always get favorite and top, and only text (0) also gets
        // copy. Sent types 1, 2, 6, 8 and 10 also get recall when the age check passes, and only
        // sent text (1) offers copy. Type 4 and any other value add nothing.
        switch (type) {
            case 0:
                add(context.getString(R.string.chat_copy));
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 1:
                add(context.getString(R.string.chat_copy));
                if (UserUtils.canDeleteMessage(context, duration)) {
                    add(context.getString(R.string.chat_cancel));
                }
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 2:
                if (UserUtils.canDeleteMessage(context, duration)) {
                    add(context.getString(R.string.chat_cancel));
                }
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 3:
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 5:
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 6:
                if (UserUtils.canDeleteMessage(context, duration)) {
                    add(context.getString(R.string.chat_cancel));
                }
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 7:
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 8:
                if (UserUtils.canDeleteMessage(context, duration)) {
                    add(context.getString(R.string.chat_cancel));
                }
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 9:
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
            case 10:
                if (UserUtils.canDeleteMessage(context, duration)) {
                    add(context.getString(R.string.chat_cancel));
                }
                add(context.getString(R.string.chat_fav));
                add(context.getString(R.string.channelinfo_top));
                break;
        }
    }
}
