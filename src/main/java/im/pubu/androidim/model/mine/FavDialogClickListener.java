/*
 * Handles a pick in the long-press dialog by reading the tapped label back from the array adapter
 * and comparing it with the localized copy and delete strings, so the choice does not depend on
 * where each entry sits. Copy puts the row's content text on the clipboard. Delete sends a removal
 * request by the favorite's oid and type, and its FavDeleteCallback drops the row from the adapter
 * on success.
 */
package im.pubu.androidim.model.mine;

import android.content.DialogInterface;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.FavoriteService;
import im.pubu.androidim.utils.CommonUtils;

class FavDialogClickListener implements DialogInterface.OnClickListener {

    final FavItemLongClickListener longClickListener;
    final FavDialogArrayAdapter arrayAdapter;

    FavDialogClickListener(FavItemLongClickListener favItemLongClickListener, FavDialogArrayAdapter arrayAdapter) {
        this.longClickListener = favItemLongClickListener;
        this.arrayAdapter = arrayAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String item = arrayAdapter.getItem(which);
        if (longClickListener.adapter.activity.getString(R.string.chat_copy).equals(item)) {
            CommonUtils.copyToClipboard(longClickListener.adapter.activity, longClickListener.holder.content.getText());
        } else if (longClickListener.adapter.activity.getString(R.string.im_delete).equals(item)) {
            new FavoriteService().removeFavorite(longClickListener.info.oid, longClickListener.info.type, new FavDeleteCallback(this, longClickListener.adapter.activity, longClickListener.holder.rootView, longClickListener.adapter.dialogHelper));
            // The shared progress dialog is shown after the request is sent, and the callback is
            // handed that same dialog.
            longClickListener.adapter.dialogHelper.showProgress(longClickListener.adapter.activity);
        }
    }
}
