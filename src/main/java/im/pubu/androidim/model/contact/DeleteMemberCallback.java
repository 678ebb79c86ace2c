/*
 * Completes a member removal after the server reports success: it drops the user's id from the
 * adapter's selection and removes the user's row from the list.
 */
package im.pubu.androidim.model.contact;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class DeleteMemberCallback extends RequestCallback<DataModel<Channel>> {
    final DeleteMemberClickListener parentListener;

    DeleteMemberCallback(DeleteMemberClickListener parentListener, Activity activity, View view, ProgressDialogFragment helper) {
        super(activity, view, helper);
        this.parentListener = parentListener;
    }

    @Override
    public void onSuccess(DataModel<Channel> channelDataModel) {
        // The base RequestCallback, built with the activity, row view and progress helper, handles
        // the response first.
        super.onSuccess(channelDataModel);

        // The index is looked up at response time because the list may have changed since the long
        // press; if the user is gone, it gives -1 and only the selection is updated.
        int position = this.parentListener.listener.adapter.users.indexOf(this.parentListener.listener.user);
        this.parentListener.listener.adapter.selectedIds.remove(this.parentListener.listener.user.id);
        if (position >= 0) {
            this.parentListener.listener.adapter.users.remove(position);
            this.parentListener.listener.adapter.notifyItemRemoved(position);
        }
    }
}
