/*
 * Fills a dialog's list of entries from the user's permissions. initDialog adds the two invite
 * entries and the create-channel entry only when UserUtils allows each one.
 */
package im.pubu.androidim.model.home;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.UserUtils;

public class HomeDialogArrayAdapter extends ArrayAdapter<String> {

    public HomeDialogArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void initDialog() {
        // The adapter's context must be an Activity, or this cast throws. Each call appends, so
        // calling initDialog twice lists the entries twice.
        Activity activity = (Activity)getContext();
        if (UserUtils.canInviteMember(activity)) {
            add(activity.getString(R.string.user_invite_common));
            add(activity.getString(R.string.user_invite_wx));
        }

        if (UserUtils.canCreateChannel(activity)) {
            add(activity.getString(R.string.channelcreate));
        }
    }

}
