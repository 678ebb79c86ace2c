/*
 * Handles a choice from a favorite item's long-press dialog by matching the chosen entry's text
 * against localized labels. Copy puts the cell's text on the clipboard. Delete asks
 * FavoriteService to remove the favorite and shows a progress dialog. An entry matching neither
 * label does nothing.
 */
package im.pubu.androidim.model.mine;

import android.content.DialogInterface;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.FavoriteService;
import im.pubu.androidim.utils.CommonUtils;

class DialogItemClickListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener longClickListener;
    final FavDialogArrayAdapter dialogAdapter;

    DialogItemClickListener(MessageLongClickListener longClickListener, FavDialogArrayAdapter dialogAdapter) {
        this.longClickListener = longClickListener;
        this.dialogAdapter = dialogAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Entries are identified only by their display text, so these labels must equal what
        // FavDialogArrayAdapter puts in the list, or no branch fires.
        String item = dialogAdapter.getItem(which);

        if (longClickListener.adapter.activity.getString(R.string.chat_copy).equals(item)) { // 复制
            CommonUtils.copyToClipboard(longClickListener.adapter.activity, longClickListener.holder.content.getText());
        } else if (longClickListener.adapter.activity.getString(R.string.im_delete).equals(item)) { // 删除
            // FavDeleteCallback finds the row through the newer long-press listener pair.
            FavDialogClickListener owner = new FavDialogClickListener(new FavItemLongClickListener(longClickListener.adapter, longClickListener.info, longClickListener.holder), dialogAdapter);
            FavoriteService repository = new FavoriteService();
            // The favorite is removed by its oid and type; the callback receives the row's root
            // view and the adapter's dialog helper.
            repository.removeFavorite(longClickListener.info.oid, longClickListener.info.type, new FavDeleteCallback(owner, longClickListener.adapter.activity, longClickListener.holder.rootView, longClickListener.adapter.dialogHelper));
            // Progress is shown after the removal request is issued.
            longClickListener.adapter.dialogHelper.showProgress(longClickListener.adapter.activity);
        }
    }
}
