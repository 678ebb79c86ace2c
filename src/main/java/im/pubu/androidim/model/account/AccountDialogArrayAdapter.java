/*
 * Array adapter of plain strings for an account dialog. initDialog appends two localized entries:
 * team creation at position 0 and joining by invite code at position 1. Calling it twice adds them
 * again.
 */
package im.pubu.androidim.model.account;

import android.content.Context;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;

public class AccountDialogArrayAdapter extends ArrayAdapter<String> {
    public AccountDialogArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void initDialog(){
        Context context = getContext();
        this.add(context.getString(R.string.team_create));
        this.add(context.getString(R.string.invitecode_join_code));
    }
}
