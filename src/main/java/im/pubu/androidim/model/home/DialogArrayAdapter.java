/*
 * Fills a dialog's string list with the actions the current user may take, invite a member and
 * create a channel, each added only if its UserUtils check passes.
 */
package im.pubu.androidim.model.home;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.UserUtils;

public class DialogArrayAdapter extends ArrayAdapter<String> {

    public DialogArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }


    public void initDialog() {

        // The context must be an Activity because it is cast for both checks, and each call
        // appends again.
        Context context = getContext();

        if (UserUtils.canInviteMember((Activity) context)) {
            this.add(context.getString(R.string.user_invite));
        }
        if (UserUtils.canCreateChannel((Activity) context)){
            this.add(context.getString(R.string.channelcreate));
        }
    }

}
