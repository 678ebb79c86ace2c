/*
 * Runs when a delete dialog item is chosen. It sends a remove-member request for the long-pressed
 * user to the channel whose id is the adapter's filterKeyword, on the site name from the login
 * preferences. It then shows the adapter's progress dialog and logs a DelChannelMember event.
 */
package im.pubu.androidim.model.contact;

import android.content.DialogInterface;

import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;

class DeleteMemberClickListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener listener;

    DeleteMemberClickListener(DeleteLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChannelApi api = new ChannelApi(LoginPreferencesFactory.getInstance(this.listener.adapter.activity).getSiteName());
        // The callback receives the same progress helper shown on the next line, along with the
        // row's root view.
        api.removeMember(this.listener.adapter.filterKeyword, this.listener.user.id, new DeleteMemberCallback(this, this.listener.adapter.activity, this.listener.holder.root, this.listener.adapter.helper));
        this.listener.adapter.helper.showProgress(this.listener.adapter.activity);

        CommonUtils.logEvent("DelChannelMember");
    }
}
