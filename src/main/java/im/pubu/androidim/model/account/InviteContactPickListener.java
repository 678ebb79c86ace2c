/*
 * Click handler for the contact button of one invite row. Once READ_CONTACTS is granted, it opens
 * the system contact picker and passes the row position as the request code of
 * startActivityForResult.
 */
package im.pubu.androidim.model.account;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.PermissionUtils;

class InviteContactPickListener implements View.OnClickListener{
    final InviteRecyclerAdapter adapter;
    final int position;
    InviteContactPickListener(InviteRecyclerAdapter adapter, int pos){
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        try {
            // The returned flag gates the picker. The 100 is handed to requestPermission as its
            // own request code, and the message fills the permission tips string with the contact
            // permission name.
            boolean access = PermissionUtils.requestPermission(adapter.activity, "android.permission.READ_CONTACTS",
                    adapter.activity.getString(R.string.permission_tips, adapter.activity.getString(R.string.permission_contact)), 100, false);
            if (access) {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The picker starts only when some installed activity handles ACTION_PICK on
                // contacts; otherwise the click does nothing.
                if (i.resolveActivity(adapter.activity.getPackageManager()) != null) {
                    adapter.activity.startActivityForResult(i, position);
                }
            }
        } catch (final Exception ex) {
            // Any exception from the permission request or from starting the picker hides the
            // keyboard and shows a snackbar.
            CommonUtils.hideKeyboard(adapter.activity);
            CommonUtils.showSnackbar(view, adapter.activity.getString(R.string.user_invite_open));
        }
    }
}
