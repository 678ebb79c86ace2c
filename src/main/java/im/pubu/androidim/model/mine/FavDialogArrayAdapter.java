/*
 * Builds the option list for the favorite long-press dialog: a copy entry only for message
 * favorites whose message has type "text", then a delete entry for every favorite.
 */
package im.pubu.androidim.model.mine;

import android.content.Context;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;

public class FavDialogArrayAdapter extends ArrayAdapter<String> {

    public FavDialogArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public void initDialog(String type, Message message) {
        Context ctx = getContext();
        if ("message".equals(type) && (message != null && "text".equals(message.getType())))
            add(ctx.getString(R.string.chat_copy));

        add(ctx.getString(R.string.im_delete));
    }
}
