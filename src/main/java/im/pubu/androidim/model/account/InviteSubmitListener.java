/*
 * Submit handler for the invite form. Each non-empty entry is classified as a phone number or an
 * email, and the matching InviteInfo field and registerType are filled in. The whole list is then
 * sent in one InviteRequest for the adapter's teamId while a progress dialog shows.
 */
package im.pubu.androidim.model.account;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.InviteRequest;
import im.pubu.androidim.common.data.model.InviteInfo;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class InviteSubmitListener implements View.OnClickListener{
    final InviteRecyclerAdapter adapter;
    InviteSubmitListener(InviteRecyclerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        CommonUtils.hideKeyboard(adapter.activity);
        int size = adapter.invites.size();
        // Entries are changed in place. An invalid entry stops the loop with a snackbar, but
        // entries before it keep the fields already set, and nothing is sent.
        for (int i = 0; i < size; i++) {
            InviteInfo invite = adapter.invites.get(i);
            String value = invite.value;
            // Empty entries are skipped here, yet they stay in the list that is sent.
            if (!TextUtils.isEmpty(value)) {
                // The phone test runs first, so a value passing both tests is stored only as
                // mobile.
                if (PhoneNumberUtils.isGlobalPhoneNumber(value)) {
                    invite.registerType = "invite";
                    invite.mobile = value;
                } else if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                    invite.registerType = "invite";
                    invite.email = value;
                } else {
                    CommonUtils.showSnackbar(view, adapter.activity.getString(R.string.user_invite_error));
                    return;
                }
            }
        }
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        InviteRequest request = new InviteRequest();
        // The callback is given the same dialog that is shown next, so it can close it when the
        // response arrives.
        request.setCallback(new InviteSubmitCallback(this, adapter.activity, view, dialog));
        dialog.showProgress(adapter.activity);
        request.execute(adapter.teamId, adapter.invites);
        CommonUtils.logEvent("InviteMembers");
    }
}
