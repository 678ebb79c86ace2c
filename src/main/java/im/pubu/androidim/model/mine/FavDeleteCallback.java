package im.pubu.androidim.model.mine;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class FavDeleteCallback extends RequestCallback<Void> {
    final FavDialogClickListener dialogClickListener;

    FavDeleteCallback(FavDialogClickListener dialogClickListener, Activity activity, View cancelAction, ProgressDialogFragment dialog) {
        super(activity, cancelAction, dialog);
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void onSuccess(Void response) {
        super.onSuccess(response);
        // Looks up the item's current index by FavInfo equality instead of keeping the position
        // from the long press, since the list may have shifted since then. A refresh may have
        // dropped it already.
        int ind = dialogClickListener.longClickListener.adapter.infos.indexOf(dialogClickListener.longClickListener.info);
        if (ind < 0) {
            return;
        }
        dialogClickListener.longClickListener.adapter.infos.remove(ind);
        dialogClickListener.longClickListener.adapter.notifyItemRemoved(ind);
    }
}
