/*
 * Handles the server reply to a message-removal request sent from the favourites menu. After the
 * base callback's success handling, it drops the message from the adapter's list and redraws the
 * list.
 */
package im.pubu.androidim.model.home;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class DeleteMessageCallback extends RequestCallback<DataModel<Void>> {
    final MessageMenuClickListener owner;

    DeleteMessageCallback(MessageMenuClickListener owner, Activity activity, View view, ProgressDialogFragment progress) {
        super(activity, view, progress);
        this.owner = owner;
    }

    @Override
    public void onSuccess(DataModel<Void> model) {
        super.onSuccess(model);
        // owner.owner.owner goes from the menu listener to the long-click listener and then to
        // FavMessageAdapter. indexOf finds the entry, so Message.equals decides which entry is
        // removed.
        int index = this.owner.owner.owner.messages.indexOf(this.owner.owner.message);
        this.owner.owner.owner.messages.remove(index);
        this.owner.owner.owner.notifyDataSetChanged();
    }
}
