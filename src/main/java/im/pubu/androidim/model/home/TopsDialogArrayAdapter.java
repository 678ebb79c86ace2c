/*
 * Fills the menu entries for one message: a copy entry for text messages, then a delete entry for
 * every message.
 */
package im.pubu.androidim.model.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.Message;

public class TopsDialogArrayAdapter extends ArrayAdapter<String> {

    public TopsDialogArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void initDialog(Message message) {
        Context context = getContext();
        // Only the type "text" gets the copy entry. Each call appends, so the menu is built once
        // per adapter.
        if (TextUtils.equals(message.getType(), "text") && message != null) {
            add(context.getString(R.string.chat_copy));
        }
        add(context.getString(R.string.im_delete));
    }
}
